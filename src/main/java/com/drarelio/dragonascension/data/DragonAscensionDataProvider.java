/*
 * getCapability answers DRAGON_ASCENSION_DATA_CAP with the one LazyOptional built over this
 * provider's data, while serializeNBT and deserializeNBT pass the tag straight to that same
 * object.
 */
package com.drarelio.dragonascension.data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to every dragon; holds its DragonAscensionData and saves it through serialize and
 * deserialize.
 */
public class DragonAscensionDataProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * The anonymous CapabilityToken subclass carries the generic type DragonAscensionData, which a
     * plain class literal could not.
     */
    public static final Capability<DragonAscensionData> DRAGON_ASCENSION_DATA_CAP = CapabilityManager.get(new CapabilityToken<>() {});

    private final DragonAscensionData data = new DragonAscensionData();
    /**
     * The supplier returns the field and never a new object, so an edit made through one lookup is
     * seen by the next lookup and by serializeNBT.
     */
    private final LazyOptional<DragonAscensionData> optional = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side argument is ignored, and any other capability gets an empty optional.
        return cap == DRAGON_ASCENSION_DATA_CAP ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serialize();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        data.deserialize(nbt);
    }
}
