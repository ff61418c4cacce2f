// Stand-in for Mojang's Uniform: keeps the values set.
package com.mojang.blaze3d.shaders;

public class Uniform {
    private final String name;
    private final float[] values = new float[4];

    public Uniform(String name) {
        this.name = name;
    }


    public void m_5985_(float value) {
        values[0] = value;
    }

    public void m_7971_(float x, float y) {
        values[0] = x;
        values[1] = y;
    }

    public void m_142617_(int value) {
        values[0] = value;
    }

    public float value(int index) {
        return values[index];
    }
}
