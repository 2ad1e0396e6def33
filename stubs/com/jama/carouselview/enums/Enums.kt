// Replacement for CarouselView (not served here): its indicator settings.
package com.jama.carouselview.enums

enum class IndicatorAnimationType { THIN_WORM }

enum class OffsetType { START }
