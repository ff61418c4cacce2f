/*
 * Changes the ordinary right-click nullification black hole on the client. A HEAD hook on accept
 * marks a batch as ordinary; while accept runs, the lifetime and volume hooks read that static
 * flag, and a RETURN hook clears it. A separate hook at the end of renderBlackHole recognises
 * these effects by their stretched 29-tick lifetime and spawns one burst of smoke near each as it
 * ends. Every field is static, so all calls share the flag and the smoke set.
 */
package com.Garrenor.cosmicwill.mixins;

import com.Garrenor.cosmicwill.client.NullifierDoomSkyRenderer;
import com.Garrenor.cosmicwill.client.NullifierUltimateClientEffects;
import com.Garrenor.cosmicwill.network.NullifierUltimateEffectPacket;
import com.Garrenor.cosmicwill.network.NullifierUltimateNetwork;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = NullifierUltimateClientEffects.class, remap = false)
public abstract class NullifierRightClickBlackHoleSoundMixin
{
    /**
     * The smoke hook matches effects on this exact number, so it must equal the value the lifetime
     * extension produces. An original lifetime of 24 becomes max(25, round(28.8)) = 29. Any
     * nullification effect whose lifetime is 29 matches, whichever batch it came from.
     */
    @Unique
    private static final int cosmicwill$RIGHT_CLICK_LIFETIME = 29 ;

    /**
     * This is true only between the HEAD and RETURN hooks of an accept call that qualifies.
     */
    @Unique
    private static boolean cosmicwill$ordinaryRightClickBatch ;

    /**
     * Holds the effects that have already produced exit smoke. Because the set is backed by a
     * WeakHashMap, an entry disappears once its effect is no longer strongly referenced, and
     * nothing here removes entries.
     */
    @Unique
    private static final Set < Object > cosmicwill$smokeSpawned =
            Collections.newSetFromMap ( new WeakHashMap < > () ) ;
    
    /**
     * The flag is decided afresh on every accept call, overwriting any earlier value. It needs
     * nullification mode, a non-null list with exactly one target, and an inactive doom sky. A
     * null or multi-target list, or any other mode, leaves it false.
     */
    @Inject ( method = "accept(ILjava/util/List;)V" , at = @At ( "HEAD" ) , remap = false )
    private static void cosmicwill$prepareOrdinaryRightClickBatch (
            int mode,
            List < NullifierUltimateEffectPacket.EffectTarget > targets,
            CallbackInfo ci )
    {
        cosmicwill$ordinaryRightClickBatch =
                mode == NullifierUltimateNetwork.MODE_NULLIFICATION
                        && targets != null
                        && targets.size () == 1
                        && ! NullifierDoomSkyRenderer.isActive () ;
    }

    /**
     * Effect 的构造顺序是：
     * 0=position, 1=width, 2=height, 3=mode, 4=lifetime。
     * 因此 ModifyArg 的 index=4 只在普通右键批次中修改寿命。
     */
    @ModifyArg (
            method = "accept(ILjava/util/List;)V" ,
            at = @At (
                    value = "INVOKE",
                    target = "Lcom/Garrenor/cosmicwill/client/"
                            + "NullifierUltimateClientEffects$Effect"
                            + ";<init>"
                            + "(Lnet/minecraft/world/phys/Vec3;"
                            + "FFII)V"
            ) ,
            index = 4 ,
            remap = false
    )
    private static int cosmicwill$extendOrdinaryRightClickLifetime (
            int originalLifetime )
    {
        if ( ! cosmicwill$ordinaryRightClickBatch )
        {
            return originalLifetime ;
        }

        // The +1 term guarantees growth for short lifetimes, where 20% rounds away: 2 gives max(3,
        // round(2.4) = 2) = 3. For longer lifetimes the 20% wins: 10 gives max(11, 12) = 12.
        return Math.max (
                originalLifetime + 1 ,
                Math.round ( originalLifetime * 1.20F )
        ) ;
    }

    /**
     * 原版目标消失音效。原值 0.54，
     * 普通右键提高到 0.72。
     */
    @ModifyConstant (
            method = "accept(ILjava/util/List;)V" ,
            constant = @Constant ( floatValue = 0.54F ) ,
            remap = false
    )
    private static float cosmicwill$raiseTargetNullificationVolume (
            float originalVolume )
    {
        // ModifyConstant without an ordinal rewrites every 0.54F float constant in accept, and
        // does so whenever the flag is set.
        return cosmicwill$ordinaryRightClickBatch
                ? 0.72F
                : originalVolume ;
    }

    /**
     * 原版 playEarSound 音量。原值 0.84，
     * 普通右键提高到 1.12。
     */
    @ModifyConstant (
            method = "playEarSound" ,
            constant = @Constant ( floatValue = 0.84F ) ,
            remap = false
    )
    private static float cosmicwill$raiseEarNullificationVolume (
            float originalVolume )
    {
        // This reads the same flag, so 1.12 applies only when playEarSound runs inside a
        // qualifying accept call. Calls at any other time get 0.84.
        return cosmicwill$ordinaryRightClickBatch
                ? 1.12F
                : originalVolume ;
    }

    /**
     * If accept exits by throwing, this hook does not run, and the flag keeps its value until the
     * next accept HEAD overwrites it.
     */
    @Inject ( method = "accept(ILjava/util/List;)V" , at = @At ( "RETURN" ) , remap = false )
    private static void cosmicwill$finishOrdinaryRightClickBatch (
            int mode,
            List < NullifierUltimateEffectPacket.EffectTarget > targets,
            CallbackInfo ci )
    {
        cosmicwill$ordinaryRightClickBatch = false ;
    }

    /**
     * 普通右键黑洞即将结束时在其附近生成少量烟尘。
     * 每个 Effect 最多触发一次。
     */
    @Inject (
            method = "renderBlackHole" ,
            at = @At ( "TAIL" ) ,
            remap = false
    )
    private static void cosmicwill$spawnOrdinaryRightClickExitSmoke (
            @Coerce Object effectObject ,
            float progress ,
            double distanceSquared ,
            Camera camera ,
            Vec3 cameraPosition ,
            PoseStack poseStack ,
            MultiBufferSource buffers ,
            CallbackInfo ci )
    {
        // The parameter arrives as Object through @Coerce and is cast to reach mode, lifetime,
        // age, position and size. An object not implementing NullifierEffectAccessor would throw
        // ClassCastException here.
        NullifierEffectAccessor effect =
                (NullifierEffectAccessor) effectObject ;

        if ( effect.cosmicwill$getMode () != NullifierUltimateNetwork.MODE_NULLIFICATION )
        {
            return ;
        }

        if ( effect.cosmicwill$getLifetime ()
                != cosmicwill$RIGHT_CLICK_LIFETIME )
        {
            return ;
        }

        // With a lifetime of 29, this passes from age 27 upward.
        if ( effect.cosmicwill$getAge ()
                < effect.cosmicwill$getLifetime () - 2 )
        {
            return ;
        }

        // add returns false when this effect is already recorded, so each effect spawns smoke at
        // most once, however many later renderBlackHole calls reach this point for it.
        if ( ! cosmicwill$smokeSpawned.add ( effectObject ) )
        {
            return ;
        }

        cosmicwill$spawnExitSmoke ( effect ) ;
    }

    @Unique
    private static void cosmicwill$spawnExitSmoke (
            NullifierEffectAccessor effect )
    {
        Minecraft minecraft =
                Minecraft.m_91087_ () ;

        ClientLevel level =
                minecraft.f_91073_ ;

        // The effect has already been added to the set, so if the level is null here, that effect
        // never gets smoke.
        if ( level == null )
        {
            return ;
        }

        Vec3 center =
                effect.cosmicwill$getPosition () ;

        RandomSource random =
                level.f_46441_ ;

        float visualSize =
                Math.max (
                        effect.cosmicwill$getWidth () ,
                        effect.cosmicwill$getHeight ()
                ) ;

        // The radius follows the larger side of the effect. A 6-block-tall effect gives 6 × 0.22 =
        // 1.32, which is then passed through Mth.m_14036_ with 0.35 and 2.40.
        double radius =
                Mth.m_14036_ (
                        visualSize * 0.22F ,
                        0.35F ,
                        2.40F
                ) ;

        // Six puffs are placed at index × 60° plus a random angle scaled by 0.45 radians. Each
        // sits at 0.58 of the radius plus a random share of a further 0.42.
        for ( int index = 0 ; index < 6 ; index ++ )
        {
            double angle =
                    Math.PI * 2.0D * index / 6.0D
                            + random.m_188500_ () * 0.45D ;

            double radial =
                    radius * (
                            0.58D
                                    + random.m_188500_ () * 0.42D
                    ) ;

            double x =
                    center.f_82479_
                            + Math.cos ( angle ) * radial ;

            // The vertical spread is at least 0.45, or 24% of the height for taller effects; a
            // height of 4 gives 0.96.
            double y =
                    center.f_82480_
                            + ( random.m_188500_ () - 0.35D )
                            * Math.max (
                            0.45D ,
                            effect.cosmicwill$getHeight () * 0.24D
                    ) ;

            double z =
                    center.f_82481_
                            + Math.sin ( angle ) * radial ;

            double outward =
                    0.012D
                            + random.m_188500_ () * 0.018D ;

            // The horizontal velocity uses the same angle as the position, so each puff drifts
            // away from the centre, with a small random upward speed.
            level.m_7106_ (
                    ParticleTypes.f_123765_ ,
                    x ,
                    y ,
                    z ,
                    Math.cos ( angle ) * outward ,
                    0.010D
                            + random.m_188500_ () * 0.018D ,
                    Math.sin ( angle ) * outward
            ) ;
        }

        // Two more particles of a second type start near the centre, offset by (random − 0.5) ×
        // radius on x and z, and rise straight up at 0.015.
        for ( int index = 0 ; index < 2 ; index ++ )
        {
            level.m_7106_ (
                    ParticleTypes.f_123755_ ,
                    center.f_82479_
                            + ( random.m_188500_ () - 0.5D )
                            * radius ,
                    center.f_82480_
                            + random.m_188500_ () * 0.35D ,
                    center.f_82481_
                            + ( random.m_188500_ () - 0.5D )
                            * radius ,
                    0.0D ,
                    0.015D ,
                    0.0D
            ) ;
        }
    }
}
