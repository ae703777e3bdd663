/*
 * Copies the three planes of a YUV 4:2:0 camera frame into one direct buffer laid out as NV21,
 * NV12 or I420. The constructor classifies the layout once with check_YUV_420_888_Image, which
 * probes whether the chroma planes share interleaved memory. Each update then uses the stored
 * format and flags to choose how chroma is copied, reusing _imgBuf while it is large enough.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

@SuppressLint("NewApi")
public class YuvBuffer {
    public int _imgW, _imgH;
    public int _zmfFmt;
    public int _flags;
    public Rect _crop;
    public ByteBuffer _imgBuf;

    public int width () {
        return _imgW;
    }

    public int height () {
        return _imgH;
    }

    public int zmfFormat () {
        return _zmfFmt;
    }

    public ByteBuffer buffer () { return _imgBuf; }

    public YuvBuffer(ByteBuffer bY, ByteBuffer bCb, ByteBuffer bCr, int rowY, int stepY, int rowCb, int stepCb, int rowCr, int stepCr) throws Exception {
        _flags = YuvBuffer.check_YUV_420_888_Image(bY, bCb, bCr, rowY, stepY, rowCb, stepCb, rowCr, stepCr);
        // Masking keeps the low 28 bits, so 1 | 0x10000000 gives format 1, while _flags keeps the
        // flag for update.
        _zmfFmt = _flags & 0xfffffff;
    }

    public void update (ByteBuffer bY, ByteBuffer bCb, ByteBuffer bCr, int width, int stepY, int rowCb, int stepCb, int rowCr, int stepCr, Rect crop) {
        int _ySize = bY.remaining();
        int _cbSize = bCb.remaining();
        int _crSize = bCr.remaining();
        _imgW = width;
        // Width must equal the Y row length: 307200 Y bytes at width 640 give height 480.
        _imgH = _ySize / _imgW;
        _crop = crop;

        // Chroma adds half the luma size, so 307200 luma bytes give 460800 in all.
        int tLen = _ySize * 3 / 2;
        if (_imgBuf == null || tLen > _imgBuf.capacity()) {
            _imgBuf = ByteBuffer.allocateDirect(tLen).order(ByteOrder.nativeOrder());
        }
        _imgBuf.position(0);

        int i, j;
        // Relative bulk puts advance the source buffers' positions, so each call consumes the
        // remaining bytes of any plane copied this way.
        _imgBuf.put(bY);
        if (_zmfFmt == 0x0000000d/*PIXEL_NV21*/) {
            _imgBuf.put(bCr);
            // The Cr view of interleaved VU data ends on the last V, so the final U byte, read
            // absolutely from bCb, completes the pair: 153599 + 1 = 153600 for 640x480.
            _imgBuf.put(bCb.get(_cbSize - 1));
        } else if (_zmfFmt == 0x0000000e/*PIXEL_NV12*/) {
            _imgBuf.put(bCb);
            _imgBuf.put(bCr.get(_crSize - 1));
        } else if (_zmfFmt == 0x00000001/*PIXEL_I420*/) {
            // Flag 0x10000000 means both planes are packed and copied whole. Flag 0x20000000
            // samples each plane by row and pixel stride over half the width and height. Otherwise
            // every stepCb or stepCr byte from index 0 is taken.
            if ((_flags & 0x10000000) != 0) {
                _imgBuf.put(bCb);
                _imgBuf.put(bCr);
            } else if ((_flags & 0x20000000) != 0) {
                for (j = 0; j < _imgH / 2; j++) {
                    for (i = 0; i < _imgW / 2; i++) {
                        _imgBuf.put(bCb.get(j * rowCb + i * stepCb));
                    }
                }
                for (j = 0; j < _imgH / 2; j++) {
                    for (i = 0; i < _imgW / 2; i++) {
                        _imgBuf.put(bCr.get(j * rowCr + i * stepCr));
                    }
                }
            } else {
                for (i = 0; i < _cbSize; i += stepCb) {
                    _imgBuf.put(bCb.get(i));
                }
                for (i = 0; i < _crSize; i += stepCr) {
                    _imgBuf.put(bCr.get(i));
                }
            }
        }
    }

    // Tests whether bq starts one byte after bp, i.e. both planes share interleaved memory.
    public static Boolean CheckOverlaped(ByteBuffer bp, ByteBuffer bq) {
        // Matching bytes may be chance, so bp's second byte is set to 0 and then to -1, and each
        // value must show up at bq's start. The original byte is restored on every path. bp must
        // be writable and hold at least 9 bytes.
        if (bq.getLong(0) == bp.getLong(1)) {
            byte r1 = bp.get(1);
            bp.put(1, (byte) 0);
            if (bq.get(0) == 0) {
                bp.put(1, (byte) -1);
                if (bq.get(0) == (byte) 255) {
                    bp.put(1, r1);
                    return true;
                }
            }
            bp.put(1, r1);
        }
        return false;
    }

    static public int check_YUV_420_888_Image(ByteBuffer ybuf, ByteBuffer cbbuf, ByteBuffer crbuf, int rowY, int stepY, int rowCb, int stepCb, int rowCr, int stepCr) throws Exception {
        int lenY = -1, lenCb = -1, lenCr = -1;
        try {
            lenY = ybuf.remaining();
            if (stepY != 1) {
               throw new Exception("Image format fail:Illegal y plane pixelstride");
            }
            lenCb = cbbuf.remaining();
            lenCr = crbuf.remaining();

            int height = lenY / rowY;
            if (rowCb / stepCb != rowY / 2 || rowCr / stepCr != rowY / 2) {
                throw new Exception("Image format fail: unknown");
            }
            // Adding step - 1 rounds up, since an interleaved plane lacks its last partner byte:
            // (153599 + 1) / 640 = 240, half of 480 rows.
            if ((lenCb + stepCb - 1) / rowCb != height / 2) {
                throw new Exception("Image format fail: unknown");
            }
            if ((lenCr + stepCr - 1) / rowCr != height / 2) {
                throw new Exception("Image format fail: unknown");
            }
            if ((lenCb + stepCb - 1) / stepCb != lenY / 4 || (lenCr + stepCr - 1) / stepCr != lenY / 4) {
                LogUtils.d("JusCamera2",
                        "Image format:PIXEL_I420 | FLAG_GAP");
                throw new Exception("Image format fail: unknown");
            }
            if (stepCb == stepCr) {
                if (stepCb == 1) {
                    LogUtils.d("JusCamera2",
                            "Image format:PIXEL_I420 | FLAG_STD");
                    return 1 | 0x10000000;
                }
                if (stepCb == 2) {
                    // If Cb starts one byte after Cr, V comes first and the layout is NV21; the
                    // reverse order means NV12; any other case is plain I420.
                    if (CheckOverlaped(crbuf, cbbuf)) {
                        LogUtils.d("JusCamera2",
                                "Image format:PIXEL_NV21");
                        return 0xd;
                    }
                    if (CheckOverlaped(cbbuf, crbuf)) {
                        LogUtils.d("JusCamera2",
                                "Image format:PIXEL_NV12");
                        return 0xe;
                    }
                }
            }
            LogUtils.d("JusCamera2",
                    "Image format:PIXEL_I420");
            return 1;
        } finally {
            // Runs on both return and throw; any size not yet read is logged as -1.
            LogUtils.d("JusCamera2",
                    String.format(Locale.getDefault(), "yuv:\n" +
                            "ySize=%d,yRow=%d,yPixel=%d;\n" +
                            "uSize=%d,uRow=%d,uPixel=%d;\n" +
                            "vSize=%d,vRow=%d,vPixel=%d;\n", lenY, rowY, stepY, lenCb, rowCb, stepCb,
                            lenCr, rowCr, stepCr));
        }
    }

}
