/*
 * PhoneGap page API as HtmlView's pages use it: the PhoneGap object and the
 * "deviceready" event. A listener added after the event has fired runs at once.
 */
(function () {
	if (window.PhoneGap) {
		return;
	}
	var ready = false;
	var addListener = document.addEventListener;
	window.PhoneGap = {
		available: true,
		fireDeviceReady: function () {
			if (ready) {
				return;
			}
			ready = true;
			var e = document.createEvent('Events');
			e.initEvent('deviceready', false, false);
			document.dispatchEvent(e);
		}
	};
	document.addEventListener = function (type, listener, capture) {
		addListener.call(document, type, listener, capture);
		if (type === 'deviceready' && ready) {
			listener.call(document);
		}
	};
})();
