/*
 * Builds and links an OpenGL ES program that pairs a fixed full-screen vertex shader with a
 * fragment shader supplied by the caller, then caches uniform locations by name. The constructor
 * compiles both shaders through GlUtils and links them. It throws IllegalStateException if
 * creating or linking the program fails. On every path it deletes the shader objects.
 * getUniformLocation then fills uniformLocations lazily from programId.
 */
package unnamed;

import android.opengl.GLES20;

import java.util.HashMap;

public final class BackgroundProgram {
    public int programId;
    public HashMap uniformLocations;

    public BackgroundProgram(String str) {
        this.uniformLocations = new HashMap();
        int shaderType = GLES20.GL_VERTEX_SHADER;
        // Needs no vertex attributes. gl_VertexID 0, 1 and 2 give corners (0,0), (2,0) and (0,2),
        // so clip positions (-1,-1), (3,-1) and (-1,3) form one triangle covering the whole
        // viewport. vStorageCoordinate runs 0 to 1 across the visible part.
        String vertexShaderCode = "#version 300 es\nprecision highp float;\nout vec2 vStorageCoordinate;\n\nvoid main() {\n    vec2 corner = vec2(float((gl_VertexID << 1) & 2), float(gl_VertexID & 2));\n    vStorageCoordinate = corner;\n    gl_Position = vec4(corner * 2.0 - 1.0, 0.0, 1.0);\n}";
        int vertexShader = GlUtils.compileShader(shaderType, vertexShaderCode);
        int fragmentShader = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, str);
        try {
            this.programId = GLES20.glCreateProgram();
            if (this.programId != 0) {
                GLES20.glAttachShader(this.programId, vertexShader);
                GLES20.glAttachShader(this.programId, fragmentShader);
                GLES20.glLinkProgram(this.programId);
                int[] linkStatus = new int[]{0};
                GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // Status 1 is GL_TRUE; any other value means the link failed, and the info log
                // goes into the exception.
                if (linkStatus[0] != 1) {
                    throw new IllegalStateException(("Could not link background GL program: " + GLES20.glGetProgramInfoLog(this.programId)).toString());
                }
            } else {
                throw new IllegalStateException("Could not create background GL program".toString());
            }
        } finally {
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
        }
    }

    /**
     * Caches found locations; a missing uniform is logged, returns -1 and is not cached, so each
     * later call queries and warns again.
     */
    public int getUniformLocation(String str) {
        final HashMap hashMap = this.uniformLocations;
        Object obj = hashMap.get(str);
        if (obj == null) {
            int uniformLocation = GLES20.glGetUniformLocation(this.programId, str);
            if (uniformLocation >= 0) {
                obj = Integer.valueOf(uniformLocation);
                hashMap.put(str, obj);
            } else {
                Logger4.warn("Background GL uniform is missing: ".concat(str));
                return -1;
            }
        }

        return ((Number) obj).intValue();
    }

    /**
     * Leaves programId at 0 and uniformLocations null; no GL work happens.
     */
    public BackgroundProgram() {
    }
}
