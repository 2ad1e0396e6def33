/*
 * Holds a movie's title and URL, both nullable and mutable.
 */
package com.zallatia.behindmoviescenes

class Movies constructor(var movieTitle: String?, var movieUrl: String?)
