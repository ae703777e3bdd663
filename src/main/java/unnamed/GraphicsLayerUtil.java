/*
 * Static one-line helpers that mostly apply a single property to a RenderNode, plus three
 * unrelated helpers: one for a number picker, one for an app-op check and one for a codec
 * performance point. No state is kept. A caller gets a node from createGraphicsLayerNode and then
 * passes it to the setters in whatever order it needs. The reset helpers write fixed zero values,
 * while the apply helpers forward the caller's value unchanged.
 */
package unnamed;

import android.app.AppOpsManager;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.media.MediaCodecInfo;

import com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsNumberPicker;

public abstract class GraphicsLayerUtil
{
    public static void applyPosition(RenderNode node, int left, int top, int right, int bottom)
    {
        node.setPosition(left, top, right, bottom);
    }

    public static void applyCameraDistance(RenderNode node, float cameraDistance)
    {
        node.setCameraDistance(cameraDistance);
    }

    /**
     * Does nothing. It can be passed where a helper is required but no work is wanted.
     */
    public static void noOp()
    {
    }

    public static void disableClipToBounds(RenderNode node)
    {
        node.setClipToBounds(false);
    }

    /**
     * The string is the node's debug name. Every node made here gets the same name.
     */
    public static RenderNode createGraphicsLayerNode()
    {
        return new RenderNode("graphicsLayer");
    }

    public static void applyAmbientShadowColor(RenderNode node, int color)
    {
        node.setAmbientShadowColor(color);
    }

    public static void applySpotShadowColor(RenderNode node, int color)
    {
        node.setSpotShadowColor(color);
    }

    public static void resetElevation(RenderNode node)
    {
        node.setElevation(0f);
    }

    public static void resetTranslationX(RenderNode node)
    {
        node.setTranslationX(0f);
    }

    public static void resetRotationX(RenderNode node)
    {
        node.setRotationX(0f);
    }

    public static void resetRotationY(RenderNode node)
    {
        node.setRotationY(0f);
    }

    public static void resetRotationZ(RenderNode node)
    {
        node.setRotationZ(0f);
    }

    /**
     * Drops any pivot set through applyPivotX or applyPivotY, so the node goes back to its default
     * pivot.
     */
    public static void resetNodePivot(RenderNode node)
    {
        node.resetPivot();
    }

    public static void applyPivotX(RenderNode node, float pivotX)
    {
        node.setPivotX(pivotX);
    }

    public static void applyPivotY(RenderNode node, float pivotY)
    {
        node.setPivotY(pivotY);
    }

    /**
     * Turns the compositing layer off. The paint argument is passed through as given.
     */
    public static void disableCompositingLayer(RenderNode node, Paint paint)
    {
        node.setUseCompositingLayer(false, paint);
    }

    public static void disableOverlappingRendering(RenderNode node)
    {
        node.setHasOverlappingRendering(false);
    }

    /**
     * Sets the picker's selection divider height to zero pixels.
     */
    public static void resetPickerDividerHeight(JTTalkiePodsNumberPicker picker)
    {
        picker.setSelectionDividerHeight(0);
    }

    /**
     * Returns the app-op mode for picture-in-picture for the given uid and package. The NoThrow
     * variant reports the mode as a value instead of throwing a SecurityException.
     */
    public static int checkPictureInPictureOp(AppOpsManager appOpsManager, int uid, String packageName)
    {
        return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, packageName);
    }

    /**
     * Describes 1280 by 720 pixels at 60 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createHdPerformancePoint()
    {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
