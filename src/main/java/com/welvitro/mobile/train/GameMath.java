/*
 * Holds shared numeric settings as public static fields, plus two small float helpers.
 */
package com.welvitro.mobile.train;

public class GameMath
{
	public static final float max(float a, float b)
	{
		return (a > b) ? a : b;
	}

	public static final float sqrtProduct(float a, float b)
	{
		return MathUtil.sqrt(a * b);
	}

	/**
	 * Math.ceil rounds the literal up, so this is 57120.
	 */
	public static final int maxDistance = (int)Math.ceil(57119.86598277577);
	public static int maxManifoldPoints = 2;
	public static int maxIterations = 50;

	public static float aabbExtension = 1f / 10f;
	public static float aabbMultiplier = 2.0f;

	public static float linearSlop = 1 / 200f;
	public static float angularSlop = 0.03490659f;

	/**
	 * This and linearSleepTolerance both come out as 0.01.
	 */
	public static float polygonRadius = 2 * linearSlop;
	public static int bufferSize = 32;

	public static float velocityThreshold = 1;
	public static float maxLinearCorrection = 0.2f;

	public static float maxAngularCorrection = 0.13962635f;

	public static float two = 2;

	/**
	 * Static fields are set top to bottom, so twoSquared (4), halfPi and halfPiSquared take the
	 * value of two assigned above them. Assigning two again later does not change them.
	 */
	public static float twoSquared = two * two;

	public static float halfPi = (float)Math.PI / two;

	public static float halfPiSquared = halfPi * halfPi;

	public static float baumgarte = 0.2f;

	public static float timeToSleep = 0.5f;

	public static float linearSleepTolerance = linearSlop * 2;

	public static float angularSleepTolerance = 0.03490659f;

}
