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
	 * Rounded up once at class load, so this is 57120.
	 */
	public static final int maxDistance = (int)Math.ceil(57119.86598277577);
	public static int minSegments = 2;
	public static int maxIterations = 50;

	public static float smallStep = 1f / 10f;
	public static float bigScale = 2.0f;

	public static float epsilon = 1 / 200f;
	public static float angleStep = 0.03490659f;

	/**
	 * This and tinyEpsilon both come out as 0.01.
	 */
	public static float doubleEpsilon = 2 * epsilon;
	public static int bufferSize = 32;

	public static float unitScale = 1;
	public static float fractionSmall = 0.2f;

	/**
	 * Eight degrees in radians, 8 * pi / 180.
	 */
	public static float angle8Deg = 0.13962635f;

	public static float two = 2;

	/**
	 * Derived fields are computed once at class load. Assigning two later leaves twoSquared,
	 * halfPi and halfPiSquared unchanged.
	 */
	public static float twoSquared = two * two;

	public static float halfPi = (float)Math.PI / two;

	public static float halfPiSquared = halfPi * halfPi;

	public static float dampingLow = 0.2f;

	public static float half = 0.5f;

	public static float tinyEpsilon = epsilon * 2;

	public static float angleStepAlt = 0.03490659f;

}
