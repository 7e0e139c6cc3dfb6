package stub.server;

import com.google.gson.JsonObject;

/** App-level endpoints: version/{type}. */
final class AppApi {
    private AppApi() {}

    /**
     * GET version/{type}: versionCode = lowest build that may still run (the splash screen asks for an
     * update above the installed one), nowVersionCode = newest, appUrl = the download served here.
     */
    static JsonObject version(Request r) {
        Store.Version v = r.store.versions.get(r.var("type"));
        if (v == null) throw new ApiError("No version information for '" + r.var("type") + "'.");
        JsonObject o = Json.ok();
        o.addProperty("versionCode", v.versionCode);
        o.addProperty("versionName", v.versionName);
        o.addProperty("nowVersionCode", v.nowVersionCode);
        o.addProperty("nowVersionName", v.nowVersionName);
        o.addProperty("storeUrl", v.storeUrl);
        o.addProperty("appUrl", r.url(v.appFile));
        return o;
    }
}
