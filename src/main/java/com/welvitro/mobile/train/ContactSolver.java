package com.welvitro.mobile.train;

public class ContactSolver {
	/**
	 * These counters are static, so they accumulate across all solver instances.
	 */
	public static int callCount = 0;
	public static int totalIter1 = 0;
	public static int maxIter1 = 0;
	public static int totalIter2 = 0;
	public static int maxIter2 = 0;
	private final SelectionHost pair;
	private final DistanceCache iarr = new DistanceCache();
	private final DistanceInput input = new DistanceInput();
	private final Vector22 ansa = new Vector22();
	private final Vector22 ansb = new Vector22();
	private final DistanceOutput output = new DistanceOutput();
	private final SeparationFunction fn = new SeparationFunction();
	private final int[] iai = new int[2];
	private final Sweep revState0 = new Sweep();
	private final Sweep revState = new Sweep();

	public ContactSolver(final SelectionHost pair) {
		this.pair = pair;
	}

	/**
	 * Searches for the time at which the two moving shapes reach the target
	 * separation and stores the outcome and time in toi.
	 */
	public final void solve(final ImpactResult toi, final DragState s) {
		++ContactSolver.callCount;
		// Stays UNKNOWN with the full duration unless a branch below sets an outcome.
		toi.state = ImpactState.UNKNOWN;
		toi.time = s.duration;
		final DistanceProxy xf1 = s.startPos;
		final DistanceProxy xf2 = s.endPos;
		this.revState0.set(s.startVel);
		this.revState.set(s.endVel);
		this.revState0.normalize();
		this.revState.normalize();
		final float t0 = s.duration;
		final float ra = xf1.radius + xf2.radius;
		// Target separation, at least linearSlop. With radii summing to 0.1 and linearSlop 0.005, the
		// target is 0.085 and the tolerance 0.00125.
		final float s2 = MathUtil.max(GameMath.linearSlop, ra - 3.0f * GameMath.linearSlop);
		final float s3 = 0.25f * GameMath.linearSlop;
		float t2 = 0.0f;
		int iter1 = 0;
		this.iarr.count = 0;
		this.input.proxyA = s.startPos;
		this.input.proxyB = s.endPos;
		this.input.useRadii = false;
		for (int i1 = 0; i1 <= 2; ++i1) {
			this.revState0.getTransform(this.ansa, t2);
			this.revState.getTransform(this.ansb, t2);
			this.input.transformA = this.ansa;
			this.input.transformB = this.ansb;
			this.pair.getShapeHelper().compute(this.output, this.iarr, this.input);
			final float s4 = this.output.distance;
			// Zero or negative distance means the shapes already overlap, so the time is 0.
			if (s4 <= 0.0f) {
				toi.state = ImpactState.OVERLAPPED;
				toi.time = 0.0f;
				break;
			}
			if (s4 < s2 + s3) {
				toi.state = ImpactState.TOUCHING;
				toi.time = t2;
				break;
			}
			this.fn.initialize(this.iarr, xf1, this.revState0, xf2, this.revState, t2);
			boolean done = false;
			float t3 = t0;
			int iter3 = 0;
			while (iter3 <= 2) {
				++iter3;
				final float s5 = this.fn.findMinSeparation(this.iai, t3);
				// Minimum separation above the band at t3 means no contact within the duration.
				if (s5 > s2 + s3) {
					done = true;
					toi.state = ImpactState.SEPARATED;
					toi.time = t0;
					break;
				}
				// Within the band at t3, the search restarts from t3 as the new start time.
				if (s5 > s2 - s3) {
					t2 = t3;
					break;
				}
				final float s6 = this.fn.evaluate(this.iai[0], this.iai[1], t2);
				// Below the band already at t2 means the start time is not valid, reported as
				// FAILED.
				if (s6 < s2 - s3) {
					done = true;
					toi.state = ImpactState.FAILED;
					toi.time = t2;
					break;
				}
				if (s6 <= s2 + s3) {
					done = true;
					toi.state = ImpactState.TOUCHING;
					toi.time = t2;
					break;
				}
				float s7 = s5;
				float s8 = s6;
				float t4 = t2;
				float t5 = t3;
				int iter2 = 0;
				int rootStep = 0;
				// Root search alternating bisection and secant steps
				while (rootStep <= 2) {
					++rootStep;
					float t6;
					// Odd steps use a secant between the bracket ends, even steps bisect. At most
					// three steps run per pass.
					if ((iter2 & 0x1) == 0x1) {
						t6 = t4 + (s2 - s8) * (t5 - t4) / (s7 - s8);
					} else {
						t6 = 0.5f * (t4 + t5);
					}
					final float s9 = this.fn.evaluate(this.iai[0], this.iai[1], t6);
					if (MathUtil.abs(s9 - s2) < s3) {
						t3 = t6;
						break;
					}
					// Keeps the target between t4, where separation is above it, and t5, where it
					// is below.
					if (s9 > s2) {
						t4 = t6;
						s8 = s9;
					}
					else {
						t5 = t6;
						s7 = s9;
					}
					++iter2;
					++ContactSolver.totalIter2;
					if (iter2 == 50) {
						break;
					}
				}
				ContactSolver.maxIter2 = MathUtil.max(ContactSolver.maxIter2, iter2);
				if (GameMath.maxIterations == iter3) {
					break;
				}
			}
			++iter1;
			++ContactSolver.totalIter1;
			if (done) {
				break;
			}
			if (iter1 == 1000) {
				toi.state = ImpactState.FAILED;
				toi.time = t2;
				break;
			}
		}
		ContactSolver.maxIter1 = MathUtil.max(ContactSolver.maxIter1, iter1);
	}
}
