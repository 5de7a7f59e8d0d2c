/*
 * Declares four gettotal overloads that return a double array from channel scales and a salemin
 * value, plus salemax, a white scale or a bright string; the six-argument form orders its first
 * three parameters uv, blue, red.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

public interface Spectrum {
	public abstract double[] gettotal(double redscale, double greenscale, double bluescale, double salemin);

	public abstract double[] gettotal(double redscale, double greenscale, double bluescale, double salemin,
			double salemax);

	public abstract double[] gettotal(double uvscale, double bluescale, double redscale, double salemin, double salemax,
			double whitescale);

	public abstract double[] gettotal(double redscale, double greenscale, double bluescale, double salemin,String bright);
}
