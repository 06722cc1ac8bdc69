// Stand-in for the host dragon mod's main class: only its proxy, which knows the mob whose screen is open.
package com.github.alexthe666.iceandfire;

import net.minecraft.world.entity.Entity;

public class IceAndFire {
    public static final Proxy PROXY = new Proxy();

    public static class Proxy {
        private Entity referencedMob;

        public Entity getReferencedMob() {
            return referencedMob;
        }

        public void setReferencedMob(Entity referencedMob) {
            this.referencedMob = referencedMob;
        }
    }
}
