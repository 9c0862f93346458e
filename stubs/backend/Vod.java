/*
 * Stands in for the cloud video service the app uploads its double-recording videos to
 * (common.util.videoupload.VideoUploader): checks the upload signature the backend issued at /record/getSignature
 * (HMAC and expiry, see Store.sign), stores the video and its cover, parts "video" and "cover", answers fileId,
 * videoUrl and coverUrl, and serves the files back under those URLs.
 */
package backend;

import static backend.Store.object;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

import java.io.IOException;
import java.util.Map;

final class Vod {

    private final Store store;

    Vod(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("/vod/upload", this::upload);
        Api.OPEN.add("/vod/upload");
    }

    private Object upload(Req r) throws IOException {
        String signature = r.string("signature");
        String userId = signature.split("\\.")[0];
        if (!userId.matches("\\d{1,9}") || !store.signatureValid(signature, Integer.parseInt(userId))) {
            throw new Fail(0, "签名无效或已过期");
        }
        if (!has(r, "video") || !has(r, "cover")) {
            throw new Fail(0, "缺少视频或封面文件");
        }
        String video = r.save("video").get(0), cover = r.save("cover").get(0);
        System.out.println("[vod] user " + userId + " (" + r.string("customKey") + ") uploaded " + video);
        return object("fileId", "vod-" + video.substring(0, video.lastIndexOf('.')), "videoUrl", store.picture(video),
                "coverUrl", store.picture(cover));
    }

    private static boolean has(Req r, String field) {
        for (BackendServer.Part part : r.parts) {
            if (part.name.equals(field) && part.data.length > 0) {
                return true;
            }
        }
        return false;
    }
}
