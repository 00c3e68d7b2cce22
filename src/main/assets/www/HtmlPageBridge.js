/*
 * Loaded by HtmlView after phonegap-1.0.0.js: announces "deviceready" to the
 * page once its document has loaded.
 */
(function () {
	if (document.readyState === 'complete' || document.readyState === 'interactive') {
		PhoneGap.fireDeviceReady();
	} else {
		document.addEventListener('DOMContentLoaded', function () {
			PhoneGap.fireDeviceReady();
		}, false);
	}
})();
