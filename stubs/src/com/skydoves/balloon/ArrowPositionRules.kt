// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon is not served here): whether
// the arrow's position is measured along the balloon or along its anchor.
package com.skydoves.balloon

enum class ArrowPositionRules { ALIGN_BALLOON, ALIGN_ANCHOR }
