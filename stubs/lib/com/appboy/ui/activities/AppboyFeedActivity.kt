// Stand-in for the marketing SDK's news feed screen (com.appboy, not served): the activity that the
// feed launcher names. The SDK's feed holds cards from its servers; this one shows nothing.
package com.appboy.ui.activities

import android.app.Activity

open class AppboyFeedActivity : Activity()
