// Stand-in for Minecraft's Minecraft: the physical client, its level, player, screen, key mappings
// and block entity renderers; each tick posts Forge's client tick events around the level's tick,
// and a frame runs the renderers of the block entities in view into counting buffers.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    private float partialTick;
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    public final GameRenderer f_91063_ = new GameRenderer();
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = Map.of();
    private MultiBufferSource.BufferSource lastFrameBuffers = new MultiBufferSource.BufferSource();
    private GuiGraphics lastFrameGui = new GuiGraphics();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public float m_91296_() {
        return partialTick;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * Always false here; Minecraft's isPaused reports the real pause state.
     */
    public boolean m_91104_() {
        return false;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public List<KeyMapping> keyMappings() {
        return keyMappings;
    }

    /** The resource reload that makes the block entity renderers. */
    public void loadRenderers() {
        blockEntityRenderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context());
    }

    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            // Screens are always sized 427 by 240 to match this stub's Window, where Minecraft
            // uses the window's scaled GUI size.
            screen.m_6575_(this, 427, 240);
        }
    }

    /**
     * Only the Forge client and level tick events and the level's own tick run; Minecraft's tick
     * also ticks the GUI, game renderer and input handling.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, f_91073_));
            f_91073_.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, f_91073_));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: the world's block entities in view, then the open screen. */
    public void renderFrame(float partialTick) {
        this.partialTick = partialTick;
        renderBuffers.newFrame();
        lastFrameBuffers = renderBuffers.m_110104_();
        lastFrameGui = new GuiGraphics();
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = f_91063_.m_109153_();
            camera.setup(f_91074_);
            PoseStack poseStack = new PoseStack();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick, camera));
            // Every block entity of the level is tried, with no frustum culling as in Minecraft's
            // level renderer.
            for (BlockEntity blockEntity : f_91073_.blockEntities()) {
                renderBlockEntity(blockEntity, partialTick, poseStack);
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, partialTick, camera));
        }
        if (f_91073_ != null) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, lastFrameGui));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(lastFrameGui, 0, 0, partialTick);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void renderBlockEntity(T blockEntity, float partialTick, PoseStack poseStack) {
        BlockEntityRenderer<T> renderer = (BlockEntityRenderer<T>) blockEntityRenderers.get(blockEntity.m_58903_());
        Vec3 cameraPos = f_91063_.m_109153_().m_90583_();
        if (renderer == null || Vec3.m_82512_(blockEntity.m_58899_()).m_82557_(cameraPos) > Math.pow(renderer.m_142163_(), 2)) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(blockEntity.m_58899_().m_123341_() - cameraPos.f_82479_, blockEntity.m_58899_().m_123342_() - cameraPos.f_82480_,
                blockEntity.m_58899_().m_123343_() - cameraPos.f_82481_);
        // Light is fixed at full brightness here, where Minecraft reads it from the level.
        renderer.m_6922_(blockEntity, partialTick, poseStack, lastFrameBuffers, 0xF000F0, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /** The buffers and GUI of the last frame, to read what was drawn. */
    public MultiBufferSource.BufferSource lastFrameBuffers() {
        return lastFrameBuffers;
    }

    public GuiGraphics lastFrameGui() {
        return lastFrameGui;
    }
}
