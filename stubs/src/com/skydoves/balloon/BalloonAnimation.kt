// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon is not served here): the
// animation kinds a balloon may show and close with.
package com.skydoves.balloon

enum class BalloonAnimation { NONE, ELASTIC, FADE, CIRCULAR, OVERSHOOT }
