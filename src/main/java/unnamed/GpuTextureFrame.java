/*
 * Immutable value that pairs a GL texture id and its pixel size with the EGL context the texture
 * belongs to. equals and hashCode both cover all four fields, and the context is compared
 * null-safely, so two frames with the same id but different contexts are unequal.
 */
package unnamed;

import android.opengl.EGLContext;
import kotlin.jvm.internal.Intrinsics;

public final class GpuTextureFrame {
	public final int textureId;
	public final int width;
	public final int height;
	public final EGLContext eglContext;

	public GpuTextureFrame(int textureId, int width, int height, EGLContext eglContext) {
		this.textureId = textureId;
		this.width = width;
		this.height = height;
		this.eglContext = eglContext;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GpuTextureFrame)) {
			return false;
		}
		GpuTextureFrame gpuTextureFrame = (GpuTextureFrame) obj;
		if (this.textureId != gpuTextureFrame.textureId) {
			return false;
		}
		if (this.width != gpuTextureFrame.width) {
			return false;
		}
		if (this.height != gpuTextureFrame.height) {
			return false;
		}
		if (!Intrinsics.areEqual(this.eglContext, gpuTextureFrame.eglContext)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Standard 31-multiplier fold. For example, textureId 1, width 2, height 3 and a null
		// context give ((1*31+2)*31+3)*31 = 31806 plus 0.
		int hash = ((((this.textureId * 31) + this.width) * 31) + this.height) * 31;
		EGLContext eglContext = this.eglContext;
		return hash + (eglContext == null ? 0 : eglContext.hashCode());
	}

	@Override
	public final String toString() {
		int textureId = this.textureId;
		int width = this.width;
		int height = this.height;
		StringBuilder sb = new StringBuilder();
		sb.append("GpuTextureFrame(textureId=");
		sb.append(textureId);
		sb.append(", width=");
		sb.append(width);
		sb.append(", height=");
		sb.append(height);
		sb.append(", eglContext=");
		sb.append(this.eglContext);
		sb.append(")");
		return sb.toString();
	}
}
