package app.ratings

/**
 * The component's module for the bundled content ratings and the region to rating system map;
 * ResourceLoader kind 1 and RegionMapFactory take it.
 */
class ContentRatingsModule
