// Stand-in for Forge's NetworkEvent: only the handler's Context.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** The loopback already runs handlers on the one main thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /**
         * Ignored here; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
