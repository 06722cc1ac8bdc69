// Stand-in for Minecraft's Entity: position, id, fire, passengers, persistent data and Forge capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityMountEvent;

public class Entity implements ICapabilityProvider {
    private static int nextId;

    private int id = ++nextId;
    private final Level level;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private double x, y, z;
    private int remainingFireTicks;
    public int f_19797_;
    public RandomSource f_19796_ = RandomSource.create();

    public Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    /** Host part: a client copy takes the server entity's id. */
    public void setId(int id) {
        this.id = id;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * This is a fixed one-block box, whereas Minecraft sizes it from the entity's dimensions.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.5, y, z - 0.5, x + 0.5, y + 1, z + 0.5);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * This is always true here, whereas Minecraft's entity stops being alive once removed.
     */
    public boolean m_6084_() {
        return true;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    /**
     * No fire-protection reduction is applied here, whereas Minecraft shortens the time for a
     * living entity that wears it.
     */
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public boolean m_6072_() {
        return true;
    }

    public List<Entity> m_20197_() {
        return Collections.unmodifiableList(passengers);
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Host part: mounting posts EntityMountEvent, then adds this entity to the vehicle's passengers. */
    public void startRiding(Entity vehicle) {
        // A cancelled EntityMountEvent still mounts here, whereas in Forge cancelling it stops the
        // mount.
        MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true));
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        // With no vehicle this throws a NullPointerException, whereas Minecraft's stopRiding does
        // nothing.
        MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false));
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** Host part: each attached serializable capability is saved under its key. */
    public CompoundTag save() {
        // Capabilities are saved directly under their keys here, whereas Forge nests them in a
        // ForgeCaps compound beside the entity's own data.
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                tag.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && tag.get(key.toString()) != null) {
                ((ICapabilitySerializable<Tag>) serializable).deserializeNBT(tag.get(key.toString()));
            }
        });
    }
}
