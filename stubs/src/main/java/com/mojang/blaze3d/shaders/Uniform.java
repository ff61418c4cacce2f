// Stand-in for Mojang's Uniform: takes the values set on it.
package com.mojang.blaze3d.shaders;

public class Uniform {
    public void m_5985_(float value) {
    }

    public void m_7971_(float x, float y) {
    }

    public void m_142617_(int value) {
    }
}
