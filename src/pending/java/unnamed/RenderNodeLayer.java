/*
 * A DrawLayer backed by an android.graphics.RenderNode: most setters store their value in a field
 * and push it to the node, and most getters return those fields. Clipping and compositing are
 * derived state, recomputed by updateClipping and updateLayerType whenever a flag that feeds them
 * changes. record points the shared canvas wrapper at the node's recording canvas while the
 * caller's block draws, and draw replays the recorded node onto another wrapper's canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;

public final class RenderNodeLayer implements DrawLayer {

	public Paint paint;
	public Matrix matrix;
	public boolean hasOutline;
	public boolean useClip;
	/**
	 * These hold the last clip values sent to the node, so updateClipping calls the node only when
	 * a value changes.
	 */
	public boolean clipApplied;
	public boolean shadowApplied;
	public final DrawCanvasHolder drawState;
	public final RecordingDrawScope recordingContext;
	public final RenderNode renderNode;
	public long size;
	public float alpha;
	public int blendMode;
	public float scaleX; // = 1.0F
	public float scaleY; // = 1.0F
	public long pivot;
	public long position;
	public float elevation; // = 8.0F
	public int layerType;

	public RenderNodeLayer() {
		DrawCanvasHolder holder = new DrawCanvasHolder();
		RecordingDrawScope scope = new RecordingDrawScope();
		this.drawState = holder;
		this.recordingContext = scope;
		this.renderNode = GraphicsLayerUtil.createGraphicsLayerNode();
		this.size = 0L;
		// The node starts without clipping to its bounds and with layer mode 0; paint is still
		// null at this point.
		GraphicsLayerUtil.disableClipToBounds(renderNode);
		applyLayer(renderNode, 0);
		this.alpha = 1.0F;
		this.blendMode = 3;
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.position = this.pivot = ColorDefaults.Black;
		this.elevation = 8.0F;
		this.layerType = 0;
	}

	@Override
	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
		RenderNodeUtil.applyScaleY(this.renderNode, scaleY);
	}

	@Override
	public final void setPivotOffset(long value) {
		RenderNode node = this.renderNode;
		// The offset packs the float bits of x in the high 32 bits and those of y in the low 32;
		// the mask clears the sign bit of each half before the comparison.
		int pivotXBits = (int) (value >> 32);

		// both coordinates NaN means the pivot is unspecified
		if ((0x7fffffff7fffffffL & value) == 9205357640488583168L) {
			GraphicsLayerUtil.resetNodePivot(node);
		} else {
			GraphicsLayerUtil.applyPivotX(node, Float.intBitsToFloat(pivotXBits));
			GraphicsLayerUtil.applyPivotY(this.renderNode, Float.intBitsToFloat((int) (value & 4294967295L)));
		}

	}

	@Override
	public final void setAlpha(float alpha) {
		this.alpha = alpha;
		RenderNodeUtil.applyAlpha(this.renderNode, alpha);
	}

	@Override
	public final float getTranslationY() {
		return 0.0F;
	}

	@Override
	public final void resetTranslationY() {
		RenderNodeUtil.resetTranslationY(this.renderNode);
	}

	@Override
	public final float getTranslationX() {
		return 0.0F;
	}

	@Override
	public final void resetTranslationX() {
		GraphicsLayerUtil.resetTranslationX(this.renderNode);
	}

	@Override
	public final float getRotationX() {
		return 0.0F;
	}

	@Override
	public final void setLayerType(int layerType) {
		this.layerType = layerType;
		this.updateLayerType();
	}

	@Override
	public final float getRotationY() {
		return 0.0F;
	}

	@Override
	public final float getScaleY() {
		return this.scaleY;
	}

	public final void updateClipping() {
		// Example: useClip with an outline clips to the outline, useClip without one clips to the
		// bounds, and useClip off turns both off.
		boolean clip = this.useClip && !this.hasOutline;
		boolean shadow = this.useClip && this.hasOutline;
		if (clip != this.clipApplied) {
			this.clipApplied = clip;
			RenderNodeUtil.applyClipToBounds(this.renderNode, clip);
		}

		if (shadow != this.shadowApplied) {
			this.shadowApplied = shadow;
			RenderNodeUtil.applyClipToOutline(this.renderNode, shadow);
		}

	}

	public final void applyLayer(RenderNode renderNode, int n) {
		Paint paint = this.paint;
		// Mode 1 composites through a layer with the paint and keeps overlapping rendering on.
		// Mode 2 drops the layer and turns overlapping rendering off. Any other mode drops the
		// layer but keeps overlapping rendering.
		if (n == 1) {
			RenderNodeUtil.enableCompositingLayer(renderNode, paint);
			RenderNodeUtil.enableOverlappingRendering(renderNode);
		} else if (n == 2) {
			GraphicsLayerUtil.disableCompositingLayer(renderNode, paint);
			GraphicsLayerUtil.disableOverlappingRendering(renderNode);
		} else {
			GraphicsLayerUtil.disableCompositingLayer(renderNode, paint);
			RenderNodeUtil.enableOverlappingRendering(renderNode);
		}
	}

	public final void updateLayerType() {
		// A blend mode other than 3 forces mode 1, because the paint carrying the blend mode
		// reaches the node only with the compositing layer. Example: layerType 2 with blendMode 5
		// applies mode 1, and layerType 2 with blendMode 3 applies mode 2.
		if (this.layerType == 1 || this.blendMode != 3) {
			RenderNode renderNode = this.renderNode;
			this.applyLayer(renderNode, 1);
			return;
		}
		this.applyLayer(this.renderNode, this.layerType);
	}

	@Override
	public final float getAlpha() {
		return this.alpha;
	}

	@Override
	public final void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
		Paint paint = this.paint;
		// The paint is created on first use and reused afterwards, so the layer-type update that
		// follows can hand it to the node.
		if (paint == null) {
			paint = new Paint();
			this.paint = paint;
		}

		paint.setBlendMode(BlendModeConverter.toBlendMode(blendMode));
		this.updateLayerType();
	}

	@Override
	public final void discardDisplayList() {
		this.renderNode.discardDisplayList();
	}

	@Override
	public final void setPositionAndSize(int left, long l, int top) {
		// l packs the width in the high 32 bits and the height in the low 32. Example: left 10,
		// top 20, width 100 and height 50 place the node at 10, 20, 110, 70.
		int width = (int) (l >> 32);
		GraphicsLayerUtil.applyPosition(renderNode, left, top, width + left, (int) (l & 4294967295L) + top);
		this.size = IntSizeConverter.toSize(l);
	}

	@Override
	public final int getLayerType() {
		return this.layerType;
	}

	@Override
	public final float getCameraDistance() {
		return 0.0F;
	}

	@Override
	public final boolean hasDisplayList() {
		return this.renderNode.hasDisplayList();
	}

	@Override
	public final float getShadowElevation() {
		return 0.0F;
	}

	@Override
	public final long getPivot() {
		return this.pivot;
	}

	@Override
	public final void resetRotationX() {
		GraphicsLayerUtil.resetRotationX(this.renderNode);
	}

	@Override
	public final void resetRotationY() {
		GraphicsLayerUtil.resetRotationY(this.renderNode);
	}

	@Override
	public final long getPosition() {
		return this.position;
	}

	@Override
	public final void setPivot(long pivot) {
		// The packed value is stored as given and sent to the node as its ambient shadow colour in
		// ARGB.
		this.pivot = pivot;
		GraphicsLayerUtil.applyAmbientShadowColor(this.renderNode, ColorConverter.toArgb(pivot));
	}

	@Override
	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
		RenderNodeUtil.applyScaleX(this.renderNode, scaleX);
	}

	@Override
	public final float getElevation() {
		return this.elevation;
	}

	@Override
	public final void resetElevation() {
		GraphicsLayerUtil.resetElevation(this.renderNode);
	}

	@Override
	public final void setClip(boolean useClip) {
		this.useClip = useClip;
		this.updateClipping();
	}

	@Override
	public final void record(ScreenDensity density, LayoutAlignment layoutDirection,
							 LayerHandle layer, ListenerAdapter block) {
		RecordingDrawScope context = this.recordingContext;
		// The node stays in recording mode until endRecording, which the finally block runs even
		// when the block throws.
		RecordingCanvas recordingCanvas = this.renderNode.beginRecording();

		try {
			DrawCanvasHolder holder = this.drawState;
			CanvasWrapper wrapper = holder.canvasWrapper;
			Canvas previousCanvas = wrapper.canvas;
			// While the block runs, the shared wrapper draws into the recording canvas; its
			// previous canvas is put back afterwards.
			wrapper.canvas = recordingCanvas;
			DrawContextState drawContext = context.drawContext;
			drawContext.setDensity(density);
			drawContext.setLayoutDirection(layoutDirection);
			drawContext.layer = layer;
			drawContext.setSize(this.size);
			drawContext.setCanvas(wrapper);
			block.invoke(context);
			holder.canvasWrapper.canvas = previousCanvas;
		} finally {
			this.renderNode.endRecording();
		}

	}

	@Override
	public final void resetRotationZ() {
		GraphicsLayerUtil.resetRotationZ(this.renderNode);
	}

	@Override
	public final void setPosition(long position) {
		// Stored as given and sent to the node as its spot shadow colour.
		this.position = position;
		GraphicsLayerUtil.applySpotShadowColor(this.renderNode, ColorConverter.toArgb(position));
	}

	@Override
	public final Matrix getMatrix() {
		Matrix matrix = this.matrix;
		// One Matrix is created lazily and refilled on each call, so a caller that keeps the
		// result sees it change on the next call.
		if (matrix == null) {
			matrix = new Matrix();
			this.matrix = matrix;
		}

		this.renderNode.getMatrix(matrix);
		return matrix;
	}

	@Override
	public final void setElevation(float elevation) {
		// The value is kept in elevation and also passed to the node as its camera distance.
		this.elevation = elevation;
		GraphicsLayerUtil.applyCameraDistance(this.renderNode, elevation);
	}

	@Override
	public final int getBlendMode() {
		return this.blendMode;
	}

	@Override
	public final float getScaleX() {
		return this.scaleX;
	}

	@Override
	public final void setOutline(Outline outline, long size) {
		RenderNodeUtil.applyOutline(this.renderNode, outline);
		// A null outline leaves hasOutline false, so with useClip on, clipping falls back to the
		// bounds.
		this.hasOutline = outline != null;
		this.updateClipping();
	}

	@Override
	public final void draw(CanvasHandle canvasHandle) {
		Canvas canvas = CanvasDefaults.emptyCanvas;
		// The handle must be a CanvasWrapper; its current canvas receives the node's recorded
		// drawing.
		Canvas c2 = ((CanvasWrapper) canvasHandle).canvas;
		c2.drawRenderNode(this.renderNode);
	}
}
