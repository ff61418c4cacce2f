// Stand-in for Minecraft's ContainerData: numbers a menu keeps in step with its block entity.
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);
}
