// Stand-in for the marketing SDK (com.appboy, not served): the channel that a deeplink or feed action
// came from. Only the type is used here; nothing is sent anywhere.
package com.appboy.enums

enum class Channel { PUSH, NEWS_FEED }
