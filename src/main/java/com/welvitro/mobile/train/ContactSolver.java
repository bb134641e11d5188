package com.welvitro.mobile.train;

/**
 * The time-of-impact search: finds when two shapes moving over a step first come within the
 * target separation of each other.
 */
public class ContactSolver {
	/**
	 * These counters are static, so they accumulate across all solver instances.
	 */
	public static int callCount = 0;
	public static int totalIters = 0;
	public static int maxIters = 0;
	public static int totalRootIters = 0;
	public static int maxRootIters = 0;
	private final SelectionHost pool;
	private final DistanceCache simplexCache = new DistanceCache();
	private final DistanceInput input = new DistanceInput();
	private final Vector22 xfA = new Vector22();
	private final Vector22 xfB = new Vector22();
	private final DistanceOutput output = new DistanceOutput();
	private final SeparationFunction separationFunction = new SeparationFunction();
	private final int[] vertexIndexes = new int[2];
	private final Sweep sweepA = new Sweep();
	private final Sweep sweepB = new Sweep();

	public ContactSolver(final SelectionHost pool) {
		this.pool = pool;
	}

	/**
	 * Searches for the time at which the two moving shapes reach the target
	 * separation and stores the outcome and time in toi.
	 */
	public final void solve(final ImpactResult toi, final DragState s) {
		++ContactSolver.callCount;
		// Stays UNKNOWN with the full duration unless a branch below sets an outcome.
		toi.state = ImpactState.UNKNOWN;
		toi.time = s.tMax;
		final DistanceProxy proxyA = s.proxyA;
		final DistanceProxy proxyB = s.proxyB;
		this.sweepA.set(s.sweepA);
		this.sweepB.set(s.sweepB);
		this.sweepA.normalize();
		this.sweepB.normalize();
		final float tMax = s.tMax;
		final float totalRadius = proxyA.radius + proxyB.radius;
		// Target separation, at least linearSlop. With radii summing to 0.1 and linearSlop 0.005, the
		// target is 0.085 and the tolerance 0.00125.
		final float target = MathUtil.max(GameMath.linearSlop,
				totalRadius - 3.0f * GameMath.linearSlop);
		final float tolerance = 0.25f * GameMath.linearSlop;
		float tStart = 0.0f;
		int iter = 0;
		this.simplexCache.count = 0;
		this.input.proxyA = s.proxyA;
		this.input.proxyB = s.proxyB;
		this.input.useRadii = false;
		for (int i1 = 0; i1 <= 2; ++i1) {
			this.sweepA.getTransform(this.xfA, tStart);
			this.sweepB.getTransform(this.xfB, tStart);
			this.input.transformA = this.xfA;
			this.input.transformB = this.xfB;
			this.pool.getShapeHelper().compute(this.output, this.simplexCache, this.input);
			final float currentDistance = this.output.distance;
			// Zero or negative distance means the shapes already overlap, so the time is 0.
			if (currentDistance <= 0.0f) {
				toi.state = ImpactState.OVERLAPPED;
				toi.time = 0.0f;
				break;
			}
			if (currentDistance < target + tolerance) {
				toi.state = ImpactState.TOUCHING;
				toi.time = tStart;
				break;
			}
			this.separationFunction.initialize(this.simplexCache, proxyA, this.sweepA, proxyB,
					this.sweepB, tStart);
			boolean done = false;
			float tEnd = tMax;
			int pushBackIter = 0;
			while (pushBackIter <= 2) {
				++pushBackIter;
				final float sEnd = this.separationFunction.findMinSeparation(this.vertexIndexes, tEnd);
				// Minimum separation above the band at tEnd means no contact within the duration.
				if (sEnd > target + tolerance) {
					done = true;
					toi.state = ImpactState.SEPARATED;
					toi.time = tMax;
					break;
				}
				// Within the band at tEnd, the search restarts from tEnd as the new start time.
				if (sEnd > target - tolerance) {
					tStart = tEnd;
					break;
				}
				final float sStart = this.separationFunction.evaluate(this.vertexIndexes[0],
						this.vertexIndexes[1], tStart);
				// Below the band already at tStart means the start time is not valid, reported as
				// FAILED.
				if (sStart < target - tolerance) {
					done = true;
					toi.state = ImpactState.FAILED;
					toi.time = tStart;
					break;
				}
				if (sStart <= target + tolerance) {
					done = true;
					toi.state = ImpactState.TOUCHING;
					toi.time = tStart;
					break;
				}
				float sHigh = sEnd;
				float sLow = sStart;
				float tLow = tStart;
				float tHigh = tEnd;
				int rootIterCount = 0;
				int rootStep = 0;
				// Root search alternating bisection and secant steps
				while (rootStep <= 2) {
					++rootStep;
					float tTrial;
					// Odd steps use a secant between the bracket ends, even steps bisect. At most
					// three steps run per pass.
					if ((rootIterCount & 0x1) == 0x1) {
						tTrial = tLow + (target - sLow) * (tHigh - tLow) / (sHigh - sLow);
					} else {
						tTrial = 0.5f * (tLow + tHigh);
					}
					final float sTrial = this.separationFunction.evaluate(this.vertexIndexes[0],
							this.vertexIndexes[1], tTrial);
					if (MathUtil.abs(sTrial - target) < tolerance) {
						tEnd = tTrial;
						break;
					}
					// Keeps the target between tLow, where separation is above it, and tHigh, where it
					// is below.
					if (sTrial > target) {
						tLow = tTrial;
						sLow = sTrial;
					}
					else {
						tHigh = tTrial;
						sHigh = sTrial;
					}
					++rootIterCount;
					++ContactSolver.totalRootIters;
					if (rootIterCount == 50) {
						break;
					}
				}
				ContactSolver.maxRootIters = MathUtil.max(ContactSolver.maxRootIters, rootIterCount);
				if (GameMath.maxIterations == pushBackIter) {
					break;
				}
			}
			++iter;
			++ContactSolver.totalIters;
			if (done) {
				break;
			}
			if (iter == 1000) {
				toi.state = ImpactState.FAILED;
				toi.time = tStart;
				break;
			}
		}
		ContactSolver.maxIters = MathUtil.max(ContactSolver.maxIters, iter);
	}
}
