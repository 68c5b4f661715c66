// Run by the browser tab and the login page at each page start: once the page's document is
// ready, asks the app (ADAPTATION_HOLDER = JsHolder) to run js/detect_fb.js in it.
(function () {
    if (window.__synerixAdapted) return;
    window.__synerixAdapted = true;
    function start() {
        if (window.ADAPTATION_HOLDER) ADAPTATION_HOLDER.loadLocalJsFile();
    }
    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', start);
    } else {
        start();
    }
})();
