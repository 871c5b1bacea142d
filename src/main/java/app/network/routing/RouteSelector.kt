package app.network.routing

import app.network.database.RouteDatabase
import app.network.http.Address
import app.network.routing.Call
import app.network.http.EventListener
import app.network.http.HttpUrl
import app.network.http.Route
import app.network.util.immutableListOf
import app.network.util.toImmutableList
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Selects routes to connect to an origin server.
 */
class RouteSelector(
  val address: Address,
  val routeDatabase: RouteDatabase,
  val call: Call,
  val eventListener: EventListener
) {

  /* State for negotiating the next proxy to use. */
  var proxies = listOf<Proxy>()
  var nextProxyIndex: Int = 0

  /* State for negotiating the next socket address to use. */
  var inetSocketAddresses = listOf<InetSocketAddress>()

  /* State for negotiating failed routes */
  val failedRoutes: ArrayList<Route> = ArrayList()

  init {
    eventListener.proxySelectStart(call, address.url)
    // Proxy selection runs once, here; proxySelectStart fires before resetNextProxy so it always
    // precedes the matching proxySelectEnd.
    resetNextProxy(address.url, address.proxy)
  }

  /** Returns true if there's another route to attempt. */
  operator fun hasNext(): Boolean {
    // Failed routes keep the selector alive after every proxy is used up, so they can still be
    // tried last.
    return hasNextProxy() || failedRoutes.isNotEmpty()
  }

  private fun hasNextProxy(): Boolean {
    return nextProxyIndex < proxies.size
  }

  /** Resets [proxies] and [nextProxyIndex]. */
  private fun resetNextProxy(url: HttpUrl, proxy: Proxy?) {
    fun selectProxies(): List<Proxy> {
      // If the user specifies a proxy, try that and only that.
      if (proxy != null) return listOf(proxy)

      // If the URL lacks a hostname, don't call the proxy selector.
      val uri = url.toUri()
      // A URI with no host gets a direct connection without asking the proxy selector.
      if (uri.host == null) return immutableListOf(Proxy.NO_PROXY)

      val proxiesOrNull = address.proxySelector.select(uri)
      // A selector that returns null or an empty list falls back to a single direct connection, so
      // proxies is never empty.
      if (proxiesOrNull.isNullOrEmpty()) return immutableListOf(Proxy.NO_PROXY)

      return proxiesOrNull.toImmutableList()
    }

    proxies = selectProxies()
    // Restarting at zero makes hasNextProxy true again whenever the new list is non-empty.
    nextProxyIndex = 0
    eventListener.proxySelectEnd(call, url, proxies)
  }

  /** A set of routes to attempt. */
  class RouteList(
    routes: ArrayList<Route>
  ) {
    val routes: List<Route> = routes
    var nextRouteIndex = 0

    /** Returns true if there's another route to attempt. */
    operator fun hasNext(): Boolean {
      // Becomes false once nextRouteIndex reaches the list size; an empty list has no route from
      // the start.
      return nextRouteIndex < routes.size
    }
  }
}
