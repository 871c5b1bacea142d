package app.net

import app.ratings.ContentRatingSystem
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic Map<String, ContentRatingSystem> type available to Gson at runtime.
 */
class ContentRatingsTypeToken : TypeToken<Map<String, ContentRatingSystem>>()
