/*
 * Shrinks a video on a background thread. jcodec decodes each frame, scales it so its longer side
 * is at most MAX_SIDE, and re-encodes it as H.264 into destPath. Packets from the first audio
 * track are copied unchanged between the video frames. compress reports the start on the caller's
 * thread, then posts progress and a single success or error to the main looper. transcode does the
 * work and throws on any failure, and compress then deletes the partial output.
 */
package com.elderen.common.util.videocompressor;

import android.os.Handler;
import android.os.Looper;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.PixelStoreImpl;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.api.transcode.filters.ScaleFilter;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.Format;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * 视频压缩：用 jcodec 解码源视频，缩小到长边不超过 MAX_SIDE 后重新编码为 H.264 的 MP4，音轨原样保留。
 * 压缩在后台线程进行，回调都在主线程；失败时删除未写完的目标文件并回调 onError。
 */
public class VideoCompressor {

    private static final int MAX_SIDE = 640;
    /** Decoded frames come in decode order; this many are held back to put them in display order. */
    private static final int REORDER = 16;

    public interface CompressCallback {
        void onStart();

        void onSuccess();

        void onError();

        /** percent: 0-100 */
        void onProgress(float percent);
    }

    /**
     * onStart runs on the caller's thread before the worker starts; onSuccess or onError is posted
     * once afterwards.
     */
    public static void compress(final String srcPath, final String destPath, final CompressCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    transcode(srcPath, destPath, callback, handler);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the partly written output, so a failed run leaves nothing at
                    // destPath.
                    new File(destPath).delete();
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "VideoCompressor").start();
    }

    private static void transcode(String srcPath, String destPath, final CompressCallback callback, Handler handler) throws Exception {
        // The source is opened twice so that the frame grabber and the audio demuxer each keep
        // their own read position.
        FileChannelWrapper videoIn = NIOUtils.readableChannel(new File(srcPath));
        FileChannelWrapper audioIn = NIOUtils.readableChannel(new File(srcPath));
        try {
            FrameGrab grab = FrameGrab.createFrameGrab(videoIn);
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(audioIn);
            // Only the first audio track is copied. With none, sound stays null and the sink is
            // created without an audio codec.
            DemuxerTrack audio = demuxer.getAudioTracks().isEmpty() ? null : demuxer.getAudioTracks().get(0);
            AudioCodecMeta audioMeta = audio == null ? null : audio.getMeta().getAudioCodecMeta();
            Packet sound = audio == null ? null : audio.nextFrame();
            SinkImpl sink = new SinkImpl(destPath, Format.MOV, Codec.H264, audio == null ? null : audio.getMeta().getCodec());
            sink.init();
            // Kept at least 1, so the percent division below never divides by zero when the track
            // reports no frame count.
            int total = Math.max(1, grab.getVideoTrack().getMeta().getTotalFrames());
            PixelStore store = new PixelStoreImpl();
            ScaleFilter scale = null;
            // Ordered by presentation timestamp, so poll always returns the earliest frame held.
            PriorityQueue<PictureWithMetadata> pending = new PriorityQueue<>(REORDER + 1, new Comparator<PictureWithMetadata>() {
                @Override
                public int compare(PictureWithMetadata a, PictureWithMetadata b) {
                    return Double.compare(a.getTimestamp(), b.getTimestamp());
                }
            });
            // done counts the frames written and also serves as the frame number; shown is the
            // last percent posted, starting at -1 so the first frame always reports.
            int done = 0, shown = -1;
            PictureWithMetadata frame = grab.getNativeFrameWithMetadata();
            while (frame != null || !pending.isEmpty()) {
                if (frame != null) {
                    // A cropped picture is first copied to its visible area, so the size check and
                    // the scale use the displayed dimensions.
                    Picture pic = frame.getPicture().getCrop() == null ? frame.getPicture() : frame.getPicture().cloneCropped();
                    int side = Math.max(pic.getWidth(), pic.getHeight());
                    if (scale == null && side > MAX_SIDE) {
                        // Built once, from the first frame whose longer side exceeds MAX_SIDE. It
                        // keeps the aspect ratio and rounds each side down to an even number: for
                        // 1001x600, 1001*640/1001 = 640 and 600*640/1001 = 383, which is cleared
                        // to 382.
                        scale = new ScaleFilter(pic.getWidth() * MAX_SIDE / side & ~1, pic.getHeight() * MAX_SIDE / side & ~1);
                    }
                    // The encoder takes full-range YUV; the copy also keeps a held-back frame off the decoder's buffers.
                    Picture small = scale == null ? pic : scale.filter(pic, store).getPicture();
                    Picture copy = Picture.create(small.getWidth(), small.getHeight(), ColorSpace.YUV420J);
                    ColorUtil.getTransform(small.getColor(), ColorSpace.YUV420J).transform(small, copy);
                    pending.add(new PictureWithMetadata(copy, frame.getTimestamp(), frame.getDuration(), frame.getOrientation()));
                    frame = grab.getNativeFrameWithMetadata();
                }
                // Decoding continues until REORDER frames are held. After that, each new frame
                // releases the earliest one, and once decoding ends the held frames drain one per
                // pass.
                if (frame != null && pending.size() < REORDER) {
                    continue;
                }
                PictureWithMetadata next = pending.poll();
                // Timestamps and durations in seconds become ticks of the 90000-per-second
                // timescale passed alongside, so a frame at 0.5 s gets pts 45000.
                sink.outputVideoFrame(new VideoFrameWithPacket(Packet.createPacket(null, Math.round(next.getTimestamp() * 90000), 90000,
                        Math.round(next.getDuration() * 90000), done, Packet.FrameType.KEY, null), new PixelStore.LoanerPicture(next.getPicture(), 0)));
                // Audio is interleaved up to the end of the frame just written: for a frame at 1.0
                // s lasting 0.04 s, every packet before 1.04 s is written now.
                for (; sound != null && sound.getPtsD() < next.getTimestamp() + next.getDuration(); sound = audio.nextFrame()) {
                    sink.outputAudioPacket(sound, audioMeta);
                }
                // With 250 frames, the 5th one written gives 5*100/250 = 2; min keeps the value at
                // 100 if more frames arrive than the track reported.
                final int percent = Math.min(100, ++done * 100 / total);
                if (percent != shown) {
                    shown = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            }
            // Audio that runs past the video is still copied in full after the last frame.
            for (; sound != null; sound = audio.nextFrame()) {
                sink.outputAudioPacket(sound, audioMeta);
            }
            // Completes the output; an exception before this point leaves destPath for compress to
            // delete.
            sink.finish();
        } finally {
            // Both channels are closed whether transcoding succeeded or threw.
            NIOUtils.closeQuietly(videoIn);
            NIOUtils.closeQuietly(audioIn);
        }
    }
}
