// The user centre's pages (src/main/usercenter, zipped into assets/usercenter/portrait_11.zip and
// landscape_11.zip by the build). They call the SDK through the bridge UserWebfragmentV2 adds to
// the WebView as "CFJSInterface"; only its methods are used.
var sdk = window.CFJSInterface;

function parse(text) {
    try {
        return JSON.parse(text) || {};
    } catch (e) {
        return {};
    }
}

function show(id, text) {
    var el = document.getElementById(id);
    if (el) {
        el.textContent = text;
    }
}

// The SDK calls this once a page has loaded, with the tab the user centre was opened on; each
// tab is its own page, so this only scrolls to a part of that name if the page has one.
function appJumpToTab(tab) {
    var el = document.getElementById(tab);
    if (el) {
        el.scrollIntoView();
    }
}
