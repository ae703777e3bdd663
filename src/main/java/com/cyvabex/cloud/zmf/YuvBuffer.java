/*
 * Turns an android YUV_420_888 Image into one packed direct buffer. The constructor or reset
 * classifies the plane layout once into a format code in the low bits and STD or GAP flags in the
 * top nibble. update trusts that classification and copies the Y plane, then the chroma in the
 * matching order. Chroma is written as two separate U and V planes for format 1, or as one
 * interleaved plane for 13 and 14. The accessors expose the copied buffer, its stride-based size,
 * crop and format.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressLint("NewApi")
class YuvBuffer {
    /**
     * Flags sit in the top nibble, above the format code; masking with 0x0FFFFFFF strips them to
     * give _zmfFmt.
     */
    private static final int FLAG_STD = 0x10000000;
    private static final int FLAG_GAP = 0x20000000;
    private static final int FLAG_MASK = 0xF0000000;

    private int _flags;
    /**
     * Set to the Y row stride, not the visible width, so row padding is copied too; crop() gives
     * the visible region.
     */
    private int _imgW;
    private int _imgH;
    private Rect _crop;
    private int _zmfFmt;
    private ByteBuffer _imgBuf;

    // Probes whether byte 1 of Uf and byte 0 of Vf are the same memory (interleaved chroma planes).
    private static Boolean CheckOverlaped(ByteBuffer Uf, ByteBuffer Vf) {
        // Cheap rejection first: if the 8 bytes at Vf[0] differ from the 8 bytes at Uf[1], the
        // buffers cannot share that memory.
        if (Vf.getLong(0) != Uf.getLong(1))
            return false;

        byte c = Uf.get(1);

        // Equal contents could be coincidence, so two different values are written through Uf and
        // read back through Vf; the original byte is restored on every return path.
        Uf.put(1, (byte) 0);
        if (Vf.get(0) != 0) {
            Uf.put(1, c);
            return false;
        }

        Uf.put(1, (byte) 0xff);
        if (Vf.get(0) != (byte) 0xff) {
            Uf.put(1, c);
            return false;
        }

        Uf.put(1, c);
        return true;
    }

    private static int check_YUV_420_888_Image(Image img) throws Exception {
        if (img.getFormat() != ImageFormat.YUV_420_888)
            throw new Exception("Illegal image format");

        Image.Plane[] planes = img.getPlanes();
        ByteBuffer Uf = planes[1].getBuffer();
        ByteBuffer Vf = planes[2].getBuffer();

        int rs_y = planes[0].getRowStride();
        if (planes[0].getPixelStride() != 1)
            throw new Exception("Illegal y plane pixelstride");
        int rs_u = planes[1].getRowStride();
        int ps_u = planes[1].getPixelStride();
        int rs_v = planes[2].getRowStride();
        int ps_v = planes[2].getPixelStride();

        // A packed chroma row should span rs_y*ps/2 bytes, e.g. rs_y 640 with pixel stride 2 gives
        // 640, with stride 1 gives 320; any other row stride means padding, copied row by row in
        // update.
        if (rs_u * 2 != ps_u * rs_y || rs_v * 2 != ps_v * rs_y)
            return FLAG_GAP | 1;

        // Unequal pixel strides fall back to format 1 without flags, which update copies with a
        // per-plane strided loop.
        if (ps_u != ps_v)
            return 1;
        else if (ps_u == 1)
            return FLAG_STD | 1;
        else if (ps_u == 2 && !ZmfVideo.isChromeOS) {
            if (CheckOverlaped(Vf, Uf))
                return 13;
            else if (CheckOverlaped(Uf, Vf))
                return 14;
        }

        return 1;
    }

    public YuvBuffer(Image img) throws Exception {
        _flags = check_YUV_420_888_Image(img);
        _zmfFmt = _flags & 0x0FFFFFFF;
    }

    public void reset(Image img) throws Exception {
        _flags = check_YUV_420_888_Image(img);
        _zmfFmt = _flags & 0x0FFFFFFF;
    }

    public void update(Image img) {
        Image.Plane[] planes = img.getPlanes();
        ByteBuffer Yf = planes[0].getBuffer();
        ByteBuffer Uf = planes[1].getBuffer();
        ByteBuffer Vf = planes[2].getBuffer();

        _imgW = planes[0].getRowStride();
        // Rows are derived from the bytes left in Y, e.g. 307200 bytes at stride 640 give 480;
        // integer division drops a partial row, and the limit trims Y to whole rows.
        _imgH = Yf.remaining() / _imgW;
        ((Buffer) Yf).limit(Yf.position() + _imgW * _imgH);
        _crop = img.getCropRect();

        // 4:2:0 needs 1.5 bytes per luma sample, e.g. 640x480 gives 460800; the buffer is reused
        // and only reallocated when too small.
        int imgDataLen = _imgW * _imgH * 3 / 2;
        if ((_imgBuf == null) || (imgDataLen > _imgBuf.capacity()))
            _imgBuf = ByteBuffer.allocateDirect(imgDataLen).order(ByteOrder.nativeOrder());
        ((Buffer) _imgBuf).position(0);
        _imgBuf.put(Yf);

        int U_remian = Uf.remaining();
        int V_remian = Vf.remaining();
        int len = _imgW * _imgH / 2 - 1;
        int fmt = _zmfFmt;
        // The leading plane supplies w*h/2-1 bytes and the final interleaved byte is read through
        // the other plane at index w*h/2-2, which is the same memory; for 640x480 that is 153599
        // bytes then index 153598.
        if (fmt == 13) {
            // Returning here leaves Y written but the chroma area holding whatever the buffer held
            // before.
            if(V_remian < len || U_remian < len) {
                ZmfVideo.logError("Illegal NV21");
                return;
            }
            ((Buffer) Vf).limit(Vf.position() + _imgW * _imgH / 2 - 1);
            _imgBuf.put(Vf).put(Uf.get(_imgW * _imgH / 2 - 2));
        } else if (fmt == 14) {
            if(V_remian < len || U_remian < len) {
                ZmfVideo.logError("Illegal NV12");
                return;
            }
            ((Buffer) Uf).limit(Uf.position() + _imgW * _imgH / 2 - 1);
            _imgBuf.put(Uf).put(Vf.get(_imgW * _imgH / 2 - 2));
        } else if (fmt == 1) {
            // Packed planar chroma: w*h/4 bytes from each plane, U then V.
            if ((_flags & FLAG_STD) != 0) {
                if(V_remian < _imgW * _imgH / 4 || U_remian < _imgW * _imgH / 4) {
                    ZmfVideo.logError("Illegal std I420");
                    return;
                }
                ((Buffer) Uf).limit(Uf.position() + (_imgW * _imgH / 4));
                ((Buffer) Vf).limit(Vf.position() + (_imgW * _imgH / 4));
                _imgBuf.put(Uf).put(Vf);
            } else if ((_flags & FLAG_GAP) != 0) {
                int rs_u = planes[1].getRowStride();
                int ps_u = planes[1].getPixelStride();
                for(int row = 0; row < _imgH / 2; row++) {
                    for(int col = 0; col < _imgW / 2; col++) {
                        _imgBuf.put(Uf.get(row * rs_u + col * ps_u));
                    }
                }
                int rs_v = planes[2].getRowStride();
                int ps_v = planes[2].getPixelStride();
                for(int row = 0; row < _imgH / 2; row++) {
                    for(int col = 0; col < _imgW / 2; col++) {
                        _imgBuf.put(Vf.get(row * rs_v + col * ps_v));
                    }
                }
            } else {
                // Steps each plane by its pixel stride for w*h/4 samples, ignoring row boundaries.
                int ps_u = planes[1].getPixelStride();
                int ps_v = planes[2].getPixelStride();
                for (int j = 0, posU = 0; j < _imgW * _imgH / 4; j++, posU += ps_u)
                    _imgBuf.put(Uf.get(posU));
                for (int j = 0, posV = 0; j < _imgW * _imgH / 4; j++, posV += ps_v)
                    _imgBuf.put(Vf.get(posV));
            }
        }
    }

    public int width() {
        return _imgW;
    }

    public int height() {
        return _imgH;
    }

    public Rect crop() {
        return _crop;
    }

    public int zmfFormat() {
        return _zmfFmt;
    }

    /**
     * The position is left after the last byte written by update, not at 0.
     */
    public ByteBuffer buffer() {
        return _imgBuf;
    }

}
