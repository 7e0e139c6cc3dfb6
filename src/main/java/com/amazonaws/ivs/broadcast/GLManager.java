package com.amazonaws.ivs.broadcast;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * This class defines some helper functions for OpenGL.
 * Those helper functions may generate {@link GLError}s internally.
 * The {@link GLError}s fetched at that point in time are attached to the
 * detail message of the checked {@link GLException}. */
class GLManager {
    // check(String, Runnable) is used to run OpenGL calls that do not require
    // post-condition checks
    //
    // in case there are pre-existing GLErrors fetched from glGetError in the
    // queue, they are attached to the detail message of the GLException
    static GLException check(String context, Runnable call) {
        // The call runs before any error check, so errors queued by earlier unrelated calls are
        // reported under this context too.
        call.run();
        // Returns null when glGetError reports nothing; callers must treat null as success.
        return checkInternal(context);
    }

    // createShader can combine the 'createShaderProgram' and 'compileShader'
    // and return an instance of Shader which will be used during the draw calls
    static Result<GLException, Shader> createShader(int textureType) {
        // Only external-OES textures get a real fragment shader; any other type compiles an empty
        // source, which fails the compile-status condition and yields an error.
        String fragmentShaderSrc = ((textureType == Texture.textureExternalTarget) ? Shader.FRAGMENT_SHADER_EXT : "");
        // Collects errors from both compiles so one failure does not hide the other.
        GLException exception = new GLException();
        Result<GLException, Integer> vShader = Shader.compileShader(GLES20.GL_VERTEX_SHADER, Shader.VERTEX_SHADER)
                .ifError(exception::appendErrors);
        Result<GLException, Integer> fShader = Shader.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSrc)
                .ifError(exception::appendErrors);
        // Both compiles must succeed before linking, because getValue on an error result would
        // carry no shader id.
        if (!exception.errors.isEmpty()) return Result.error(exception);

        // On link failure the shader ids from the compiles are not deleted here.
        Result<GLException, Integer> shaderProgram = Shader.linkProgram(vShader.getValue(), fShader.getValue());
        // The link error is returned alone; the collector from the compile steps is empty at this
        // point.
        if (shaderProgram.isError()) return Result.error(shaderProgram.getError());

        // get shader attributes
        int program = shaderProgram.getValue();
        // All four lookups run even if one fails, so the returned exception lists every missing
        // name.
        Result<GLException, Integer> position = Shader.getAttribLocation(program, "aPosition").ifError(exception::appendErrors);
        Result<GLException, Integer> texCoord = Shader.getAttribLocation(program, "aTextureCoord").ifError(exception::appendErrors);

        // get shader uniforms
        Result<GLException, Integer> mvpMatrix = Shader.getUniformLocation(program, "uMVPMatrix").ifError(exception::appendErrors);
        Result<GLException, Integer> texMatrix = Shader.getUniformLocation(program, "uTexMatrix").ifError(exception::appendErrors);

        // The Shader owns the program id; on error the program is not released here.
        return (exception.errors.isEmpty())
                ? Result.value(new Shader(program, position.getValue(), texCoord.getValue(), mvpMatrix.getValue(), texMatrix.getValue()))
                : Result.error(exception);
    }

    // createTexture is the helper interface to make a texture resource
    static Result<GLException, Texture> createTexture(int textureType) {
        // One-element array so the lambda can receive the generated id.
        final int[] texture = new int[1];
        return check("Create Texture", () -> {
            // create the opengl texture
            GLES20.glGenTextures(1, texture, 0);
            // Parameters below apply to whichever texture is bound, so the bind must come first.
            GLES20.glBindTexture(textureType, texture[0]);
            // Minification uses nearest sampling while magnification uses linear.
            GLES20.glTexParameterf(textureType, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(textureType, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge on both axes is required for non-power-of-two textures in OpenGL ES
            // 2.0.
            GLES20.glTexParameterf(textureType, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(textureType, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Unbinding with 0 restores the default texture; any GL error raised above fails the
            // whole check and the texture is released.
            GLES20.glBindTexture(textureType, 0);

            // create the texture holder class and return it
            return new Texture(texture[0], textureType);
        }, Texture::release);
    }

    // check(String, Supplier, Consumer) runs OpenGL calls that produce a value.
    // When glGetError reports errors, the value is handed to the destroyer and
    // the error is returned; otherwise the value is returned.
    static <V> Result<GLException, V> check(
            String context,
            Supplier<V> call,
            Consumer<V> destroyer) {
        // The value is produced before error checking, so the destroyer may receive a partially
        // set-up resource.
        V output = call.get();
        GLException exception = checkInternal(context);
        if (exception != null) {
            // A null destroyer means nothing needs cleanup on failure.
            if (destroyer != null) destroyer.accept(output);
            return Result.error(exception);
        }
        return Result.value(output);
    }

    /**
     * Like the three-argument form, but a value that passes the GL error check can still be
     * rejected by the condition.
     */
    static <V> Result<GLException, V> check(
            String context,
            Supplier<V> call,
            Consumer<V> destroyer,
            Predicate<V> condition) {
        // The condition is only tested when glGetError reported no errors.
        V output = call.get();
        GLException exception = checkInternal(context);
        if (exception != null) {
            if (destroyer != null) destroyer.accept(output);
            return Result.error(exception);
        }
        // Condition failures produce a synthetic error named after the context, since GL itself
        // reported nothing.
        if (!condition.test(output)) {
            if (destroyer != null) destroyer.accept(output);
            return Result.error(new GLException(new GLError(context + " post condition failed")));
        }
        return Result.value(output);
    }

    // checkInternal uses glGetError to check for errors and create
    // a GLException where the detail message contains the errors
    // fetched from glGetError. In case no errors are detected null is
    // returned.
    private static GLException checkInternal(String context) {
        GLError error = null;
        // Drains the whole error queue; glGetError returns one flag per call, and leaving any
        // would blame the next check.
        for (int errorCode = GLES20.glGetError(); errorCode != GLES20.GL_NO_ERROR; errorCode = GLES20.glGetError()) {
            // The GLError is created lazily so the no-error path allocates nothing.
            if (error == null) error = new GLError(context);
            error.appendErrorCode(errorCode);
        }
        return (error != null) ?  new GLException(error) : null;
    }

    // Texture class is used to encapsulate the texture resource created by glGenTextures
    static class Texture implements Releasable {
        /**
         * Target for ordinary 2D textures.
         */
        static final int texture2DTarget = GLES20.GL_TEXTURE_2D;
        /**
         * Target for textures backed by external images; drawing it needs the external fragment
         * shader.
         */
        static final int textureExternalTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

        /**
         * 4x4 texture-coordinate matrix passed as uTexMatrix; starts as all zeros, not identity.
         */
        float[] transform;
        /**
         * -1 marks a released texture.
         */
        int id;
        final int targetType;
        /**
         * Timestamp carried with the frame; 0 until set.
         */
        long presentationTimestamp = 0;

        void setPresentationTimestamp(long presentationTimestamp){
            this.presentationTimestamp = presentationTimestamp;
        }

        @Override
        public void release() {
            // Guards against deleting twice; release is idempotent.
            if (id >= 0) {
                GLES20.glDeleteTextures(1, new int[] { id }, 0);
                id = -1;
            }
        }

        private Texture(int id, int targetType) {
            this.id = id;
            this.targetType = targetType;
            transform = new float[16];
        }
    }

    // Shader class is used to encapsulate the 'glCreateProgram' "long running"
    // resource
    static class Shader implements Releasable {
        /**
         * Positions go through uMVPMatrix and texture coordinates through uTexMatrix; only the xy
         * of the transformed coordinate is sampled.
         */
        private static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;uniform mat4 uTexMatrix;attribute vec4 aPosition;attribute vec4 aTextureCoord;varying vec2 vTextureCoord;void main() {gl_Position = uMVPMatrix * aPosition;vTextureCoord = (uTexMatrix * aTextureCoord).xy;}";
        /**
         * The extension directive must stay on its own first line, hence the newline.
         */
        private static final String FRAGMENT_SHADER_EXT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 vTextureCoord;uniform samplerExternalOES sTexture;void main() {gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;}";

        // shader attributes
        private final int mProgramHandle;
        private final int mPositionLocation;
        private final int mTexCoordLocation;

        // shader uniforms
        private final int mMVPMatrixLocation;
        private final int mTexMatrixLocation;

        // identity matrix passed as the uMVPMatrix uniform
        private static final float[] IDENTITY_MATRIX = new float[16];

        static {
            // Computed once; draw always passes this identity, so positions stay in clip space.
            Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        }

        // assignAttribLocation looks up the location of the named attribute in the given program
        private static Result<GLException, Integer> assignAttribLocation(int mProgramHandle, String name) {
            // A location of -1 means the name is not an active attribute, which the condition
            // turns into an error.
            return check("Assign attribute " + name, () -> GLES20.glGetAttribLocation(mProgramHandle, name), null, location -> (location >= 0));
        }

        // uniform are just the way to pass arguments from the host application (e.g. Java in this case) to the running shader
        private static Result<GLException, Integer> assignUniformLocation(int mProgramHandle, String uniform) {
            // As with attributes, -1 means the uniform is absent or optimised away.
            return check("Assign uniform " + uniform, () -> GLES20.glGetUniformLocation(mProgramHandle, uniform), null, location -> (location >= 0));
        }

        // createShader is used to create and compile a shader from its source code string
        private static Result<GLException, Integer> createShader(int shaderType, String source) {
            // The context label reads "Vertex" for fragment shaders too.
            return check("Create Vertex Shader", () -> {
                // create the shader to be applied to the texture;
                int shader = GLES20.glCreateShader(shaderType);
                GLES20.glShaderSource(shader, source);
                GLES20.glCompileShader(shader);
                return shader;
            }, GLES20::glDeleteShader, (shader) -> {
                int[] compileStatus = new int[1];
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
                // Compile status is queried after the GL error check, so a source error surfaces
                // as a post-condition failure.
                return (compileStatus[0] != GLES20.GL_FALSE);
            });
        }

        // createShaderProgram is the method to be used to create a Shader resource (program handle)
        // given a vertexShader and a fragmentShader resources.
        private static Result<GLException, Integer> createShaderProgram(int vertexShader, int fragmentShader) {
            // The shader objects passed in remain owned by the caller; only the program is deleted
            // on failure.
            return check("Create Shader Program", () -> {
                // create the program that can process the texture
                int shaderProgram = GLES20.glCreateProgram();
                GLES20.glAttachShader(shaderProgram, vertexShader);
                GLES20.glAttachShader(shaderProgram, fragmentShader);
                GLES20.glLinkProgram(shaderProgram);
                return shaderProgram;
            }, GLES20::glDeleteProgram, (shaderProgram) -> {
                // glCreateProgram returns 0 on failure, so a zero handle fails without querying
                // link status.
                if (shaderProgram != GLES20.GL_FALSE) {
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    return (linkStatus[0] != GLES20.GL_FALSE);
                }
                return false;
            });
        }

        // package-private wrappers around the private helper methods
        static Result getAttribLocation(int programHandle, String name) {
            return assignAttribLocation(programHandle, name);
        }

        static Result getUniformLocation(int programHandle, String name) {
            return assignUniformLocation(programHandle, name);
        }

        static Result compileShader(int type, String source) {
            return createShader(type, source);
        }

        static Result linkProgram(int vertexShader, int fragmentShader) {
            return createShaderProgram(vertexShader, fragmentShader);
        }

        // draw renders the given texture with this shader program
        GLException draw(Texture texture) {
            // Binds state, draws, then restores bindings so other GL users see program and texture
            // 0.
            return check("Draw", () -> {
                // Select the program needed to draw on screen.
                GLES20.glUseProgram(mProgramHandle);

                // Select texture unit 0
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                // Bind the previously created and initialized texture on this shader.
                GLES20.glBindTexture(texture.targetType, texture.id);

                // Pass the transformation matrix uniforms to the shaders
                GLES20.glUniformMatrix4fv(mMVPMatrixLocation, 1, false, IDENTITY_MATRIX, 0);
                // The texture transform must be filled in before drawing; an untouched all-zero
                // matrix collapses every coordinate to one point.
                GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texture.transform, 0);

                // set the position attribute and draw the vertices
                GLES20.glEnableVertexAttribArray(mPositionLocation);
                // Two floats per vertex read from client memory; the stride of 8 bytes equals two
                // 4-byte floats.
                GLES20.glVertexAttribPointer(mPositionLocation, 2, GLES20.GL_FLOAT, false, Drawable.POSITION_STRIDE, Drawable.POSITION_BUF);

                // set the texture coordinate attribute and draw the vertices
                GLES20.glEnableVertexAttribArray(mTexCoordLocation);
                // Texture coordinates use the same two-float layout as positions.
                GLES20.glVertexAttribPointer(mTexCoordLocation, 2, GLES20.GL_FLOAT, false, Drawable.TEXCOORD_STRIDE, Drawable.TEXCOORD_BUF);

                // call the glDrawArrays method to Render frame to screen:
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, Drawable.VERTEX_COUNT);

                // unset the vertex and texture coordinates attributes vertices
                GLES20.glDisableVertexAttribArray(mPositionLocation);
                GLES20.glDisableVertexAttribArray(mTexCoordLocation);

                // unbind the texture
                GLES20.glBindTexture(texture.targetType, 0);

                // unselect the program
                GLES20.glUseProgram(0);
            });
        }

        @Override
        public void release() {
            // Deleting the program does not delete the shaders that were attached to it.
            GLES20.glDeleteProgram(mProgramHandle);
        }

        private Shader(int programHandle, int positionLocation, int textureLocation, int mvpMatrixLocation, int textureMatrixLocation) {
            mProgramHandle = programHandle;
            mPositionLocation = positionLocation;
            mTexCoordLocation = textureLocation;
            mMVPMatrixLocation = mvpMatrixLocation;
            mTexMatrixLocation = textureMatrixLocation;
        }

        // Drawable class is the inner class where the info per each of the single coordinates is initialized
        // These coordinates do reflect the 4 corners of the screen
        static class Drawable {
            /**
             * Stride of 8 = 2 coordinate values * 4 bytes per float.
             */
            static final int POSITION_STRIDE = 8;   // (# of coordinate values * 4 bytes per float)
            static final int TEXCOORD_STRIDE = 8;
            /**
             * Four vertices drawn as a triangle strip cover the full quad with two triangles.
             */
            static final int VERTEX_COUNT = 4;

            /**
             * Vertex order is bottom-left, bottom-right, top-left, top-right, the order a triangle
             * strip needs.
             */
            private static final float[] POSITIONS = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f,  1.0f, 1.0f,  1.0f };
            /**
             * Texture coordinates pair one-to-one with the positions above.
             */
            private static final float[] TEXCOORDS = {  0.0f,  0.0f, 1.0f,  0.0f,  0.0f,  1.0f, 1.0f,  1.0f };
            /**
             * Index data for two triangles; the strip draw uses array order and does not read
             * these.
             */
            private static final int[] INDICES = { 0, 2, 3, 1, 0, 3 };

            // the following 3 attributes are needed to pass pre-allocated memory buffers to the OpenGL internal functions
            static final FloatBuffer POSITION_BUF = createFloatBuffer(POSITIONS);
            static final FloatBuffer TEXCOORD_BUF = createFloatBuffer(TEXCOORDS);
            static final IntBuffer INDEX_BUF = createIntBuffer(INDICES);

            public static FloatBuffer createFloatBuffer(float[] coordinates) {
                // Direct, native-order memory is needed so GL can read the buffer without copying;
                // 4 bytes per element.
                ByteBuffer bb = ByteBuffer.allocateDirect(coordinates.length * 4);
                bb.order(ByteOrder.nativeOrder());
                FloatBuffer fb = bb.asFloatBuffer();
                fb.put(coordinates);
                ((Buffer) fb).rewind();
                return fb;
            }

            public static IntBuffer createIntBuffer(int[] coordinates) {
                ByteBuffer bb = ByteBuffer.allocateDirect(coordinates.length * 4);
                bb.order(ByteOrder.nativeOrder());
                IntBuffer ib = bb.asIntBuffer();
                ib.put(coordinates);
                ((Buffer) ib).rewind();
                return ib;
            }
        }
    }
}
