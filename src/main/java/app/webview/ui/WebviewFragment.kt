/*
 * Shows a URL in a WebView inside a swipe-to-refresh layout and hands page, link, back and close
 * events to a presenter. initViews configures the WebView before attaching the presenter, which
 * reads the URL through inputText and drives the screen through the View methods. The
 * WebViewClient reports page start to onConfirm, and page finish or load errors to onCancel. It
 * keeps tel:, callto: and mailto: links out of the WebView and sends them to the presenter
 * instead.
 */
package app.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewFeature
import app.base.BindingFragment
import app.ext.finishActivity
import app.ui.extensions.withArguments
import app.contact.ContactPresenter
import navigation.CacheEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import databinding.WebviewBinding
import injection.webviewDI
import logging.Logger
import navigation.BackHandler
import org.kodein.di.instance
import webview.R
import java.nio.charset.StandardCharsets

class WebviewFragment :
	BindingFragment<WebviewBinding>(R.layout.fragment_webview),
	ContactPresenter.View,
	BackHandler {
	
	private val presenter: ContactPresenter by webviewDI.instance()
	/**
	 * setCallAction passes this the fragment's current context, which is null while the fragment
	 * is detached.
	 */
	private val navigate: (Context?, (String) -> CacheEntry) -> Unit by webviewDI.instance()
	
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
		WebviewBinding.inflate(inflater, container, false)
	
	override fun initViews(savedInstanceState: Bundle?) {
		configureWebView()
		// firstTime is true only when there is no saved state, so it is false when the fragment is
		// recreated from a saved instance.
		presenter.attachView(view = this, firstTime = savedInstanceState == null)
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private fun configureWebView(): WebView {
		binding.webView.apply {
			// This is a static call, so it applies to every WebView in the process, not just this
			// one.
			WebView.setWebContentsDebuggingEnabled(false)
			clearHistory()
			// Passing true also clears disk-cached files. Together with clearHistory, each view
			// setup starts without earlier pages or history.
			clearCache(true)
			
			settings.apply {
				// Cached resources are used even when expired. Since the cache was just cleared,
				// the first load still goes to the network.
				cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
				javaScriptEnabled = true
				setScrollbarFadingEnabled(true)
				domStorageEnabled = true
				defaultTextEncodingName = StandardCharsets.UTF_8.toString()
			}
			
			webViewClient = createWebViewClient()
		}
		return binding.webView
	}
	
	override fun afterViewCreated() {
		with(binding) {
			close.setOnClickListener(
				object : View.OnClickListener {
					private var lastClick = 0L
					override fun onClick(v: View) {
						val elapsed = SystemClock.elapsedRealtime()
						// With a 1000 ms window, a click at 5000 after one at 3900 passes (1100 >
						// 1000), but a click at 4500 is ignored (600).
						if (elapsed - lastClick > THROTTLE_MILLISECONDS) {
							lastClick = SystemClock.elapsedRealtime()
							presenter.onClose()
						}
					}
				}
			)
			// Returning true means the child can still scroll up, which blocks pull-to-refresh
			// until the page is within 10 px of its top.
			swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
				webView.scrollY > 10
			}
			swipeRefreshLayout.setColorSchemeResources(R.color.color_material, R.color.color_primary)
			swipeRefreshLayout.setOnRefreshListener {
				presenter.onRetry()
			}
		}
	}
	
	// MARK: - BackHandler
	
	// returns "true" if back action was processed
	override fun onBackPressed(): Boolean {
		// presenter.onShow runs before goBack. When there is no history, returning false lets the
		// host carry on with its default back handling.
		return if (binding.webView.canGoBack()) {
			presenter.onShow()
			binding.webView.goBack()
			true
		} else {
			presenter.onClose()
			false
		}
	}
	
	// MARK: - ContactPresenter.View
	
	override val inputText: String
		get() = requireNotNull(arguments?.getString(EXTRA_URL)) { "URL argument must not be null." }
	
	override fun setCallAction(command: (String) -> CacheEntry) {
		navigate(context, command)
	}
	
	override fun showLoader() {
		binding.swipeRefreshLayout.isRefreshing = true
	}
	
	override fun hideLoader() {
		binding.swipeRefreshLayout.isRefreshing = false
	}
	
	// A page has started loading: the loader shows until it finishes or fails.
	override fun showConfirmation() {
		binding.swipeRefreshLayout.isRefreshing = true
	}
	
	override fun showError() {
		// On error the page is reloaded rather than showing a message.
		binding.webView.reload()
	}
	
	override fun showText(url: String) {
		binding.webView.loadUrl(url)
	}
	
	override fun openMailApp(email: String) {
		runCatching {
			Intent(Intent.ACTION_SENDTO).apply {
				data = Uri.parse(email)
				// If no app handles ACTION_SENDTO, startActivity throws; runCatching logs the
				// failure and reports it to Crashlytics instead of crashing.
				startActivity(this)
			}
		}.onFailure {
			Logger.e(it)
			FirebaseCrashlytics.getInstance().recordException(it)
		}
	}
	
	override fun close() {
		finishActivity()
	}
	
	// MARK: - Private
	
	private fun createWebViewClient() =
		object : WebViewClient() {
			override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
				Logger.error(
					"onReceivedError: ${error.errorCode()} - ${error.errorDescription()}"
				)
				// Both onReceivedError overloads log the failure and then end loading through
				// handleError.
				handleError(view)
			}
			
			override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
				Logger.error("onReceivedError: $errorCode - ${description.orEmpty()}")
				handleError(view)
			}
			
			// Returning true stops the WebView from loading the URL. A null url becomes the text
			// "null", which matches no prefix and so loads normally.
			override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = handleUrl(url.toString())
			
			override fun shouldOverrideUrlLoading(
				view: WebView?,
				request: WebResourceRequest?
			) = handleUrl(request?.url.toString())
			
			override fun onPageFinished(view: WebView?, url: String?) {
				// This call, together with the one in handleError, pairs with onConfirm at page
				// start, so the presenter sees every page load end.
				presenter.onCancel()
				super.onPageFinished(view, url)
			}
			
			override fun onPageStarted(
				view: WebView?,
				url: String?,
				favicon: Bitmap?
			) {
				presenter.onConfirm()
				super.onPageStarted(view, url, favicon)
			}
			
			private fun handleUrl(url: String) =
				when {
					url.startsWith(prefix = "tel:") || url.startsWith(prefix = "callto:") -> {
						presenter.callPhone(url)
						true
					}
					url.startsWith(prefix = "mailto:") -> {
						presenter.sendEmail(url)
						true
					}
					else -> false
				}
			
			private fun handleError(view: WebView?) {
				// With a null view, presenter.onCancel is skipped.
				view ?: return
				presenter.onCancel()
			}
		}
	
	/**
	 * The code is read only where the WebView supports the feature; otherwise it is an empty
	 * string, so the log shows only " - ".
	 */
	private fun WebResourceError.errorCode(): String =
		if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_CODE")) errorCode.toString() else ""
	
	private fun WebResourceError.errorDescription(): String =
		if (WebViewFeature.isFeatureSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) description.toString() else ""
	
	companion object {
		/**
		 * If newInstance gets a null url, it stores null, and reading inputText then throws
		 * IllegalArgumentException.
		 */
		private const val EXTRA_URL = "extra:encodedUrl"
		private const val THROTTLE_MILLISECONDS = 1000
		
		fun newInstance(url: String?): WebviewFragment =
			WebviewFragment().withArguments(EXTRA_URL to url)
	}
}
