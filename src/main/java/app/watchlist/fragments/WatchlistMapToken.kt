/*
 * Gson type token for a String-keyed, ordered WatchlistEntry map.
 */
package app.watchlist.fragments

import com.google.gson.reflect.TypeToken
import model.WatchlistEntry

class WatchlistMapToken : TypeToken<LinkedHashMap<String, WatchlistEntry>>() {}
