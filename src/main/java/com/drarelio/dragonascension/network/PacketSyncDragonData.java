/*
 * Carries a dragon entity's capability state, an initialized flag and its rolled ClassicBuff list,
 * from server to client over one Forge SimpleChannel. Server code calls syncToPlayer or
 * syncToTracking, which read the capability and send a packet. encode writes the packet and decode
 * rebuilds it in the same field order, then handle replaces the client-side capability state.
 * register must be called with a discriminator id before any send, so the channel knows this
 * message type.
 */
package com.drarelio.dragonascension.network;

import com.drarelio.dragonascension.buff.ClassicBuff;
import com.drarelio.dragonascension.data.DragonAscensionDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketSyncDragonData {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * A peer is accepted on either side only if its reported version equals PROTOCOL_VERSION, so a
     * mismatch refuses the connection.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dragonascension", "main"),
            () -> PROTOCOL_VERSION,
            s -> PROTOCOL_VERSION.equals(s),
            s -> PROTOCOL_VERSION.equals(s)
    );

    private final int entityId;
    private final boolean initialized;
    private final List<ClassicBuff> buffs;

    public PacketSyncDragonData(int entityId, boolean initialized, List<ClassicBuff> buffs) {
        this.entityId = entityId;
        this.initialized = initialized;
        this.buffs = buffs;
    }

    /**
     * PLAY_TO_CLIENT limits this message to server-to-client traffic, and the id must not collide
     * with other messages on INSTANCE.
     */
    public static void register(int id) {
        INSTANCE.messageBuilder(PacketSyncDragonData.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketSyncDragonData::encode)
                .decoder(PacketSyncDragonData::decode)
                .consumerMainThread(PacketSyncDragonData::handle)
                .add();
    }

    /**
     * Wire layout is an int entity id, a boolean, an int count, then that many buffs, and decode
     * must read them in exactly this order.
     */
    public static void encode(PacketSyncDragonData msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
        buf.writeBoolean(msg.initialized);
        buf.writeInt(msg.buffs.size());
        for (ClassicBuff buff : msg.buffs) {
            buf.m_130068_(buff);
        }
    }

    public static PacketSyncDragonData decode(FriendlyByteBuf buf) {
        int entityId = buf.readInt();
        boolean initialized = buf.readBoolean();
        // The count comes straight from the wire, and zero yields an empty list that still clears
        // the client's buffs in handle.
        int size = buf.readInt();
        List<ClassicBuff> buffs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            buffs.add(buf.m_130066_(ClassicBuff.class));
        }
        return new PacketSyncDragonData(entityId, initialized, buffs);
    }

    public static void handle(PacketSyncDragonData msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Packets are dropped silently when f_91073_ is null or the entity id resolves to
            // nothing.
            if (Minecraft.m_91087_().f_91073_ == null) return;
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.entityId);
            if (entity == null) return;
            entity.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap -> {
                cap.setInitialized(msg.initialized);
                // Clearing before re-adding makes each packet a full replacement rather than a
                // merge.
                cap.getRolledBuffs().clear();
                for (ClassicBuff buff : msg.buffs) {
                    cap.addBuff(buff);
                }
            });
        });
        // This is set at once, outside the queued work, whether or not the entity is later found.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Nothing is sent if the entity lacks the capability; the same holds in syncToTracking.
     */
    public static void syncToPlayer(Entity dragon, ServerPlayer player) {
        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap ->
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new PacketSyncDragonData(dragon.m_19879_(), cap.isInitialized(), cap.getRolledBuffs()))
        );
    }

    public static void syncToTracking(Entity dragon) {
        dragon.getCapability(DragonAscensionDataProvider.DRAGON_ASCENSION_DATA_CAP).ifPresent(cap ->
            INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> dragon),
                    new PacketSyncDragonData(dragon.m_19879_(), cap.isInitialized(), cap.getRolledBuffs()))
        );
    }
}
