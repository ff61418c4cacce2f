// Stand-in for Minecraft's GameRenderer: holds the main camera and names the vanilla shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    /**
     * Each vanilla shader is an empty instance with no uniforms, whereas the game loads them from
     * resources.
     */
    private static final ShaderInstance POSITION_COLOR = ShaderInstance.builtIn();
    private static final ShaderInstance POSITION_TEX = ShaderInstance.builtIn();
    private static final ShaderInstance POSITION_TEX_COLOR = ShaderInstance.builtIn();
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return mainCamera;
    }

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }
}
