/*
 * Declares an opacity check and methods yielding a ShapeAppearance, either directly or from an
 * alpha, colors or a shader.
 */
package unnamed;

public interface PaintBuilder {
    boolean isOpaque();

    ShapeAppearance build();

    ShapeAppearance withAlpha(float alpha);

    ShapeAppearance withColors(int[] colors);

    ShapeAppearance withShader(ShaderSpec shader);
}
