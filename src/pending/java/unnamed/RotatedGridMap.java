/*
 * Precomputes two lookup tables that map a grid of columns by rows of sample points onto byte
 * offsets in a width by height image of 4-byte pixels. One axis's table is scaled by 4 bytes per
 * pixel, and the other's by the row stride. Which table walks which image axis, and in which
 * direction, depends on the rotation. In the forward cases each sample sits at the centre of its
 * cell, (2i+1) * extent / (2 * count), clamped to the image.
 */
package unnamed;

public final class RotatedGridMap {
    public final int[] columnOffsets;
    public final int[] rowOffsets;
    public final int width;
    public final int height;
    public final int columns;
    public final int rows;
    public final int rotation;

    // Precomputes byte offsets of sampled pixels (4 bytes per pixel) for the given rotation.
    public RotatedGridMap(final int width, final int height, final int columns, final int rows, final int rotation) {
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.rows = rows;
        this.rotation = rotation;
        // n is the row stride in bytes, used for offsets along the vertical image axis.
        final int n = width * 4;
        switch (rotation) {
            default: {
                // Only 0, 90, 180 and 270 are accepted. Any other rotation is reported through
                // throwIllegalStateWithCode.
                CaseDispatcher.throwIllegalStateWithCode(rotation, "Invalid rotation ");
                throw null;
            }
            case 0: {
                final int[] columnOffsets = new int[columns];
                for (int i = 0; i < columns; ++i) {
                    // Example: width 100 and columns 4 give 1*100/8 = 12, an offset of 48, for
                    // i=0. For i=3 they give 7*100/8 = 87, an offset of 348.
                    columnOffsets[i] = MathUtils2.clamp((i * 2 + 1) * this.width / (this.columns * 2), 0, this.width - 1) * 4;
                }
                this.columnOffsets = columnOffsets;
                final int[] rowOffsets = new int[this.rows];
                for (int j = 0; j < this.rows; ++j) {
                    rowOffsets[j] = MathUtils2.clamp((j * 2 + 1) * this.height / (this.rows * 2), 0, this.height - 1) * n;
                }
                this.rowOffsets = rowOffsets;
                break;
            }
            case 90: {
                final int[] columnOffsets2 = new int[columns];
                for (int k = 0; k < columns; ++k) {
                    // At 90, the column table walks the image's vertical axis, measured back from
                    // the last row, height - 1. Each value is scaled by the row stride.
                    columnOffsets2[k] = MathUtils2.clamp(this.height - 1 - AlertShower.scaledOffset(k, 2, 1, this.height) / (this.columns * 2), 0, this.height - 1) * n;
                }
                this.columnOffsets = columnOffsets2;
                final int[] rowOffsets2 = new int[this.rows];
                for (int l = 0; l < this.rows; ++l) {
                    // At 90, the row table walks the horizontal axis forward, at 4 bytes per
                    // pixel.
                    rowOffsets2[l] = MathUtils2.clamp((l * 2 + 1) * this.width / (this.rows * 2), 0, this.width - 1) * 4;
                }
                this.rowOffsets = rowOffsets2;
                break;
            }
            case 180: {
                final int[] columnOffsets3 = new int[columns];
                for (int n2 = 0; n2 < columns; ++n2) {
                    // At 180, columns stay horizontal but are measured back from the last pixel,
                    // width - 1.
                    columnOffsets3[n2] = MathUtils2.clamp(this.width - 1 - AlertShower.scaledOffset(n2, 2, 1, this.width) / (this.columns * 2), 0, this.width - 1) * 4;
                }
                this.columnOffsets = columnOffsets3;
                final int[] rowOffsets3 = new int[this.rows];
                for (int n3 = 0; n3 < this.rows; ++n3) {
                    // At 180, rows are also measured back from the last row, so both axes are
                    // reversed.
                    rowOffsets3[n3] = MathUtils2.clamp(this.height - 1 - AlertShower.scaledOffset(n3, 2, 1, this.height) / (this.rows * 2), 0, this.height - 1) * n;
                }
                this.rowOffsets = rowOffsets3;
                break;
            }
            case 270: {
                final int[] columnOffsets4 = new int[columns];
                for (int n4 = 0; n4 < columns; ++n4) {
                    // At 270, the column table walks the vertical axis forward, at cell centres
                    // scaled by the row stride.
                    columnOffsets4[n4] = MathUtils2.clamp((n4 * 2 + 1) * this.height / (this.columns * 2), 0, this.height - 1) * n;
                }
                this.columnOffsets = columnOffsets4;
                final int[] rowOffsets4 = new int[this.rows];
                for (int n5 = 0; n5 < this.rows; ++n5) {
                    // At 270, the row table walks the horizontal axis back from width - 1, at 4
                    // bytes per pixel.
                    rowOffsets4[n5] = MathUtils2.clamp(this.width - 1 - AlertShower.scaledOffset(n5, 2, 1, this.width) / (this.rows * 2), 0, this.width - 1) * 4;
                }
                this.rowOffsets = rowOffsets4;
                break;
            }
        }
    }
}
