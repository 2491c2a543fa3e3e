/*
 * Helpers that create box2dLight point and cone lights, each with 80 rays, zero softness length
 * and x-ray off. The lights are either attached to a physics body or placed at a fixed world
 * position; callers adjust settings on the returned light.
 */
package com.vellerio.labyrinth.utils;

import box2dLight.ConeLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;

public class LightBuilder {

    /**
     * The ray count sets shadow precision for every light built here; more rays cost more work per
     * frame.
     */
    private static final int RAYS_AMOUNT = 80;

    public static PointLight createPointLight(RayHandler rayHandler, Body body, Color color,
                                              float distance) {
        // Starts at the origin; attachToBody below then makes the light follow the body.
        PointLight light = new PointLight(rayHandler, RAYS_AMOUNT, color,
                distance, 0, 0);

        light.setSoftnessLength(0);

        light.attachToBody(body);
        // With x-ray off, rays stop at fixtures, so bodies cast shadows from this light.
        light.setXray(false);

        return light;
    }

    public static PointLight createPointLight(RayHandler rayHandler, float x, float y, Color color,
                                              float distance) {
        PointLight light = new PointLight(rayHandler, RAYS_AMOUNT, color,
                distance, x, y);

        light.setSoftnessLength(0);
        light.setXray(false);

        return light;
    }

    public static ConeLight createConeLight(RayHandler rayHandler, Body body, Color color,
                                            float distance, float direction, float degree) {
        ConeLight light = new ConeLight(rayHandler, RAYS_AMOUNT, color,
                distance, 0, 0, direction, degree);

        light.setSoftnessLength(0);
        light.attachToBody(body);
        light.setXray(false);

        return light;
    }
}
