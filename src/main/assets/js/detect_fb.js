// Run by JsHolder.loadLocalJsFile: a video the user plays or an image the user taps is handed to
// ADAPTATION_HOLDER.receiveJsParseResult as
// {"parseType": "mp4" or "image", "dataList": [{"name", "thumbnailUrl", "videoId", "mediaUrlList": [url]}]}.
(function () {
    if (window.__synerixDetect) return;
    window.__synerixDetect = true;
    var holder = window.ADAPTATION_HOLDER;

    function send(parseType, name, thumbnailUrl, videoId, url) {
        holder.receiveJsParseResult(JSON.stringify({
            parseType: parseType,
            dataList: [{name: name, thumbnailUrl: thumbnailUrl, videoId: videoId, mediaUrlList: [url]}]
        }));
    }

    // The id from the nearest data-video-id, else from the page address (/videos/ID, ?v=ID).
    function videoIdOf(video) {
        for (var el = video; el && el.getAttribute; el = el.parentNode) {
            var id = el.getAttribute('data-video-id');
            if (id) return id;
        }
        var m = /\/videos\/(?:[^\/]+\/)?(\d+)|[?&]v=(\d+)/.exec(location.href);
        return m ? (m[1] || m[2]) : '';
    }

    function sendVideo(video) {
        var source = video.querySelector('source');
        var url = video.currentSrc || video.src || (source ? source.src : '');
        // A stream fed from script (blob:) has no address the app can download.
        if (!url || url.indexOf('blob:') === 0) {
            holder.warn('detect_fb', 'video without a downloadable address');
            return;
        }
        send('mp4', document.title || 'video', video.poster || '', videoIdOf(video), url);
    }

    function sendImage(img) {
        var url = img.currentSrc || img.src;
        if (!url || url.indexOf('data:') === 0) return;
        send('image', img.alt || document.title || 'image', url, '', url);
    }

    document.addEventListener('play', function (e) {
        if (e.target && e.target.tagName === 'VIDEO') sendVideo(e.target);
    }, true);
    document.addEventListener('click', function (e) {
        var t = e.target;
        if (t && t.tagName === 'IMG') sendImage(t);
    }, true);
})();
