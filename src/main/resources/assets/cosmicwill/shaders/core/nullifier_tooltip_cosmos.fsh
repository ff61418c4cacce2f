#version 150

uniform sampler2D Sampler0;
uniform float Time;
uniform vec2 PanelSize;
uniform vec2 HoleCenter;
uniform float CoreRadius;
uniform float LensRadius;
uniform int Mode;
uniform int Pass;

in vec2 texCoord0;

out vec4 fragColor;

void main() {
    fragColor = texture(Sampler0, texCoord0);
}
