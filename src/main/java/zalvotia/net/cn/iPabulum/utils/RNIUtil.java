/*
 * Looks up recommended daily nutrient intakes in fixed tables and totals nutrients over a meal.
 * Each nutrient table is a float array of 26 entries that runs parallel to ages and labors, so one
 * index picks one row for every table. getRow turns an age and a labor level (0, 1 or 2) into that
 * index, and each *RNI method reads its own table at that row. Male and female tables are chosen
 * by gender 0 or any other value. A shared parameter code from 0 to 23 selects the same nutrient
 * in FoodParamSum, PlateFoodParamSum, getParamData and setUnit, so these four switches must stay
 * in step.
 */
package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;

import android.content.Context;

import java.util.List;

/**
 * 数据处理
 * 
 */
public class RNIUtil {

	/**
	 * 各行对应的年龄上限
	 */
	public static float[] ages = { (float) 0.5, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
			11, 12, 13, 16, 18, 45, 45, 45, 60, 60, 60, 70, 70, 80, 200 };
	
	/**
	 * 定义劳动强度档次（0=轻，1=中，2=重）
	 */
	public static float[] labors = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 1, 2, 0, 1, 2, 0, 1, 0, 0 };

	/**
	 * 蛋白质(男) 
	 */
	public static float[] protein_boy = { 30.0f, 30, 35, 40, 45, 50, 55, 55, 60,
			65, 65, 70, 70, 75, 80, 90, 80, 90, 100, 75, 80, 90, 75, 80, 70, 60 };

	/**
	 * 蛋白质(女) 
	 */
	public static float[] protein_girl = { 30.0f, 30, 35, 40, 45, 45, 50, 55, 60,
			60, 65, 65, 70, 75, 80, 80, 70, 80, 90, 70, 75, 75, 65, 70, 60, 55 };

	/**
	 * 总碳水化合物 
	 */
	public static float[] Carbohydrate = { 60.0f, 85, 120, 120, 120, 120, 120,
			120, 120, 120, 120, 120, 120, 150, 150, 150, 150, 120, 120, 120,
			120, 120, 120, 120, 120, 120 };

	/**
	 * V A视黄醇(男) 
	 */
	public static float[] VA_boy = { 400.0f, 400, 500, 500, 500, 600, 600, 600,
			700, 700, 700, 700, 700, 700, 800, 800, 800, 800, 800, 800, 800,
			800, 800, 800, 800, 800 };

	/**
	 * V A视黄醇(女) 
	 */
	public static float[] VA_girl = { 400.0f, 400, 500, 500, 500, 600, 600, 600,
			700, 700, 700, 700, 700, 700, 700, 700, 700, 700, 700, 700, 700,
			700, 700, 700, 700, 700 };

	/**
	 * V B1硫胺素(男) 
	 */
	public static float[] VB1_boy = { 0.2f, 0.3f, 0.6f, 0.6f, 0.6f, 0.7f, 0.7f,
			0.7f, 0.9f, 0.9f, 0.9f, 0.9f, 1.2f, 1.2f, 1.5f, 1.5f, 1.4f, 1.4f,
			1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f };

	/**
	 * V B1硫胺素(女) 
	 */
	public static float[] VB1_girl = { 0.2f, 0.3f, 0.6f, 0.6f, 0.6f, 0.7f, 0.7f,
			0.7f, 0.9f, 0.9f, 0.9f, 0.9f, 1.2f, 1.2f, 1.2f, 1.2f, 1.3f, 1.3f,
			1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f, 1.3f };

	/**
	 * V B2核黄素 
	 */
	public static float[] VB2_boy = { 1.4f, 0.5f, 0.6f, 0.6f, 0.6f, 0.7f, 0.7f,
			0.7f, 1.0f, 1.0f, 1.0f, 1.0f, 1.2f, 1.2f, 1.5f, 1.5f, 1.4f, 1.4f,
			1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f, 1.4f };
	
	/**
	 * V B2核黄素 (女)
	 */
	public static float[] VB2_girl = { 1.4f, 0.5f, 0.6f, 0.6f, 0.6f, 0.7f, 0.7f,
			0.7f, 1.0f, 1.0f, 1.0f, 1.0f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f,
			1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f };

	/**
	 * niacin 烟酸
	 */
	public static float[] niacin_boy = { 2f, 3, 6, 6, 6, 7, 7, 7, 9, 9, 9,
			9, 12, 12, 15, 15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 };
	
	/**
	 * niacin 烟酸 (女)
	 */
	public static float[] niacin_girl = { 2f, 3, 6, 6, 6, 7, 7, 7, 9, 9, 9,
			9, 12, 12, 12, 12, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 };

	/**
	 * V C 
	 */
	public static float[] VC = { 40.0f, 50, 60, 60, 60, 70, 70, 70, 80, 80,
			80, 80, 90, 90, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100 };

	/**
	 * V E 
	 */
	public static float[] VE = { 3.0f, 3, 4, 4, 4, 5, 5, 5, 7, 7, 7, 7, 10, 10,
			14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14 };

	/**
	 * K 
	 */
	public static float[] K = { 500.00f, 700, 1000, 1000, 1000, 1500, 1500,
			1500, 1500, 1500, 1500, 1500, 1500, 1500, 2000, 2000, 2000, 2000,
			2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000 };

	/**
	 * Na 
	 */
	public static float[] Na = { 200.0f, 500, 650, 650, 650, 900, 900, 900,
			1000, 1000, 1000, 1000, 1200, 1200, 1800, 1800, 2200, 2200, 2200,
			2200, 2200, 2200, 2200, 2200, 2200, 2200 };

	/**
	 * Ca 
	 */
	public static float[] Ca = { 300.00f, 400, 600, 600, 600, 800, 800, 800,
			800, 800, 800, 800, 1000, 1000, 1000, 1000, 800, 800, 800, 800,
			800, 800, 1000, 1000, 1000, 1000 };

	/**
	 * Mg 
	 */
	public static float[] Mg = { 30.0f, 70, 100, 100, 100, 150, 150, 150, 250,
			250, 250, 250, 350, 350, 350, 350, 350, 350, 350, 350, 350, 350,
			350, 350, 350, 350 };

	/**
	 * Fe(男) 
	 */
	public static float[] Fe_boy = { 0.3f, 10, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 16, 16, 20, 20, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15 };

	/**
	 * Fe(女) 
	 */
	public static float[] Fe_girl = { 0.3f, 10, 12, 12, 12, 12, 12, 12, 12, 12,
			12, 12, 16, 16, 25, 25, 20, 20, 20, 15, 15, 15, 15, 15, 15, 15 };

	/**
	 * Zn 
	 */
	public static float[] Zn = { 1.5f, 8, 9, 9, 9, 12, 12, 12, 13.5f, 13.5f,
			13.5f, 13.5f, 18, 18, 18, 18, 15.5f, 15.5f, 15.5f, 15, 15, 15, 15,
			15, 15, 15 };

	/**
	 * Cu 
	 */
	public static float[] Cu = { 0.4f, 0.6f, 0.8f, 0.8f, 0.8f, 1.0f, 1.0f,
			1.0f, 1.2f, 1.2f, 1.2f, 1.8f, 1.8f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f,
			2.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f };

	/**
	 * P 
	 */
	public static float[] P = { 150f, 300, 450, 450, 450, 500, 500, 500, 700,
			700, 700, 700, 1000, 1000, 1000, 1000, 700, 700, 700, 700, 700,
			700, 700, 700, 700, 700 };

	/**
	 * Se 
	 */
	public static float[] Se = { 15f, 20, 20, 20, 20, 25, 25, 25, 35, 35, 35,
			35, 45, 45, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };

	/**
	 * Retinol 
	 */
	public static float[] Retinol = { 300f, 300, 300, 400, 500, 500, 750, 750,
			750, 750, 750, 750, 750, 750, 800, 800, 800, 800, 800, 800, 800,
			800, 800, 800, 800, 800 };
	
	/**
	 * 按年龄和劳动强度查找表格行
	 *
	 * @param age
	 * @param labor
	 * @return row
	 */
	public static int getRow(float age, int labor) {
		// Starts at 0 and stays 0 when no row matches, so an age above 200 falls back to the first
		// row's values.
		int row = 0;
		// Walks ages and labors together and stops at the first match, so row order decides the
		// result. Each age limit is inclusive: age 0.5 gives row 0, and age 0.6 gives row 1
		// because 0.6 <= 1.
		for (int i = 0; i < ages.length; i++) {
			float age1 = ages[i];
			float labor1 = labors[i];
			// Rows 0 to 15 ignore labor. For example, age 13 gives row 13, age 14 gives row 14
			// (limit 16) and age 18 gives row 15.
			if (i <= 15) { // 对成年人以前的各年龄阶段仅按照年龄取值
				if (age <= age1) {
					row = i;
					break;
				}
			} else if (i <= 21) { // 对成年人的轻、中、重体力劳动，三档每一档各取一个表格行
				if (age <= age1 && labor1 == labor) {
					row = i;
					break;
				}
			} else if (i <= 23) { // 对70岁人群，中、重体力劳动合为一档
				// Changing labor here lasts for the rest of the loop. Later rows check only age,
				// so the change has no further effect. For example, age 65 with labor 2 matches no
				// row from 16 to 21, becomes labor 1, fails row 22 (labor 0) and matches row 23.
				if (labor >= 1)
					labor = 1;
				if (age <= age1 && labor1 == labor) {
					row = i;
					break;
				}
			} else { // 对最后几行，仅按照年龄段取值
				if (age <= age1) {
					row = i;
					break;
				}
			}
		}

		return row;
	}

	/**
	 * Uses no table and no row: it multiplies energy by 0.45, so 2000 gives 900, and then passes
	 * the result through HandleDatas.baoLiuYiWei.
	 */
	public static float fatRNI(float energy) {
		return (float) HandleDatas.baoLiuYiWei(energy * 0.45);
	}

	/**
	 * Every *RNI method follows the same two steps: getRow, then an index into its table. Gender 0
	 * reads the male table, and any other value reads the female one. For example, age 30, labor 1
	 * and gender 0 give row 17, so the result is 90.
	 */
	public static float proteinRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) { // 男
			return protein_boy[row];
		} else {
			return protein_girl[row];
		}

	}

	/**
	 * The gender argument is not read here or in the other single-table lookups, so men and women
	 * get the same value for a given row.
	 */
	public static float CarbohydrateRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Carbohydrate[row];
	}

	/**
	 * Retinol has its own table, separate from VA_boy and VA_girl, which VARNI reads.
	 */
	public static float RetinolRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Retinol[row];
	}

	public static float VCRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return VC[row];
	}

	public static float VERNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return VE[row];
	}

	public static float KRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return K[row];
	}

	public static float NaRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Na[row];
	}

	public static float CaRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Ca[row];
	}

	public static float MgRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Mg[row];
	}

	public static float ZnRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Zn[row];
	}

	public static float CuRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Cu[row];
	}

	public static float PRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return P[row];
	}

	public static float SeRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		return Se[row];
	}

	/**
	 * Row 14 and later are where the male and female values differ: 800 against 700.
	 */
	public static float VARNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) {
			return VA_boy[row];
		} else {
			return VA_girl[row];
		}
	}

	public static float VB1RNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) {
			return VB1_boy[row];
		} else {
			return VB1_girl[row];
		}
	}

	/**
	 * The male and female tables match up to row 13. From row 14 on, the male values are 1.5 and
	 * 1.4 and the female values are 1.2.
	 */
	public static float VB2RNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) {
			return VB2_boy[row];
		} else {
			return VB2_girl[row];
		}

	}

	public static float niacinRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) {
			return niacin_boy[row];
		} else {
			return niacin_girl[row];
		}
	}

	/**
	 * The female iron table is higher in rows 14 to 18. For example, row 14 holds 20 for gender 0
	 * and 25 for other values.
	 */
	public static float FeRNI(float age, int labor, int gender) {

		int row = getRow(age, labor);
		if (gender == 0) {
			return Fe_boy[row];
		} else {
			return Fe_girl[row];
		}
	}

	/**
	 * 获取一餐食谱中某个指标的总量
	 * 
	 * @param list
	 *            一餐食谱
	 * @param parameter
	 *            参数(能量，蛋白质，脂肪碳水化合物...)
	 * @return
	 */
	public static double FoodParamSum(List<History> list, int parameter) {
		// An empty list leaves the sum at 0.0, which is still passed through
		// HandleDatas.baoLiuYiWei.
		double paramSum = 0.0;
		for (int i = 0; i < list.size(); i++) {
			History history = list.get(i);
			// Each getter gives the amount per 100 units of weight. A parameter outside 0 to 23
			// matches no case, so it adds nothing for any entry.
			switch (parameter) {
			case 0:
				// Math.round rounds the weight to a whole number before scaling. For example,
				// protein 20 with weight 150.4 adds 20 * 150 / 100 = 30, and with weight 150.5 it
				// adds 30.2. A null weight throws when doubleValue is called on it.
				paramSum += (double) history.getEnergy()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 1:
				paramSum += (double) history.getProtein()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 2:
				paramSum += (double) history.getFat() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 3:
				paramSum += (double) history.getCarbohydrate()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 4:
				paramSum += (double) history.getFiber() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 5:
				paramSum += (double) history.getVa() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 6:
				paramSum += (double) history.getCarotene()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 7:
				paramSum += (double) history.getRe() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 8:
				paramSum += (double) history.getVb1() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 9:
				paramSum += (double) history.getVb2() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 10:
				paramSum += (double) history.getNiacin()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 11:
				paramSum += (double) history.getVc() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 12:
				paramSum += (double) history.getVe() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 13:
				paramSum += (double) history.getCholesterol()
						* Math.round(history.getWeight().doubleValue()) / 100.0;
				break;
			case 14:
				paramSum += (double) history.getK() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 15:
				paramSum += (double) history.getNa() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 16:
				paramSum += (double) history.getCa() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 17:
				paramSum += (double) history.getMg() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 18:
				paramSum += (double) history.getFe() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 19:
				paramSum += (double) history.getMn() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 20:
				paramSum += (double) history.getZn() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 21:
				paramSum += (double) history.getCu() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 22:
				paramSum += (double) history.getP() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;
			case 23:
				paramSum += (double) history.getSe() * Math.round(history.getWeight().doubleValue())
						/ 100.0;
				break;

			}
		}
		// The raw double sum is passed through HandleDatas.baoLiuYiWei before it is returned.
		return HandleDatas.baoLiuYiWei(paramSum);
	}
	
	/**
	 * 获取一餐食谱中某个指标的总量
	 * 
	 * @param list
	 *            一餐食谱
	 * @param parameter
	 *            参数(能量，蛋白质，脂肪碳水化合物...)
	 * @return
	 */
	public static double PlateFoodParamSum(List<Plate> list, int parameter) {
		// Uses the same codes 0 to 23 and the same rounded per-100 scaling as FoodParamSum, but
		// over Plate entries. A change to one switch has to be repeated in the other.
		double paramSum = 0.0;
		for (int i = 0; i < list.size(); i++) {
			Plate food = list.get(i);
			switch (parameter) {
			case 0:
				// Example: energy 350 with weight 80.6 rounds to 81 and adds 350 * 81 / 100 =
				// 283.5.
				paramSum += (double) food.getEnergy()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 1:
				paramSum += (double) food.getProtein()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 2:
				paramSum += (double) food.getFat() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 3:
				paramSum += (double) food.getCarbohydrate()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 4:
				paramSum += (double) food.getFiber() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 5:
				paramSum += (double) food.getVa() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 6:
				paramSum += (double) food.getCarotene()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 7:
				paramSum += (double) food.getRe() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 8:
				paramSum += (double) food.getVb1() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 9:
				paramSum += (double) food.getVb2() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 10:
				paramSum += (double) food.getNiacin()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 11:
				paramSum += (double) food.getVc() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 12:
				paramSum += (double) food.getVe() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 13:
				paramSum += (double) food.getCholesterol()
						* Math.round(food.getWeight().doubleValue()) / 100.0;
				break;
			case 14:
				paramSum += (double) food.getK() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 15:
				paramSum += (double) food.getNa() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 16:
				paramSum += (double) food.getCa() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 17:
				paramSum += (double) food.getMg() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 18:
				paramSum += (double) food.getFe() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 19:
				paramSum += (double) food.getMn() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 20:
				paramSum += (double) food.getZn() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 21:
				paramSum += (double) food.getCu() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 22:
				paramSum += (double) food.getP() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;
			case 23:
				paramSum += (double) food.getSe() * Math.round(food.getWeight().doubleValue())
						/ 100.0;
				break;

			}
		}
		// An empty list or an unknown parameter code gives baoLiuYiWei(0.0).
		return HandleDatas.baoLiuYiWei(paramSum);
	}
	
	/**
	 * 获取参数
	 *
	 * @param context
	 * @param parameter
	 * @param food
	 * @return
	 */
	public static float getParamData(Context context, int parameter , Foods food) {
		// Returns the stored per-100 value for one food with no weight scaling, so it differs from
		// the sum methods. The context argument is not read. Any code outside 0 to 23 returns 0.
		switch (parameter) {
		case 0: //能量kcal  ---千卡
			return food.getEnergy();
		case 1: //蛋白质---克
			return food.getProtein();
		case 2: //脂肪---克
			return food.getFat();
		case 3: //碳水化合物---克
			return food.getCarbohydrate();
		case 4: //膳食纤维---克
			return food.getFiber();
		case 5: //Va视黄醇--- 微克
			return food.getVa();
		case 6: //β胡萝卜素--- 微克
			return food.getCarotene();
		case 7://视黄醇当量--- 微克
			return food.getRe();
		case 8: //Vb1硫胺素--- 毫克
			return food.getVb1();
		case 9:
			return food.getVb2();//Vb2核黄素 ---毫克
		case 10:
			return food.getNiacin();//烟酸--- 毫克
		case 11:
			return food.getVc();//Vc抗坏血酸--- 毫克
		case 12:
			return food.getVe();//VE--- 毫克
		case 13:
			return food.getCholesterol();//胆固醇--- 毫克  
		case 14:
			
			return food.getK();//钾 --- 毫克  
		case 15:
			return food.getNa();//钠 --- 毫克  
		case 16:
			return food.getCa(); //钙 --- 毫克  
		case 17:
			return food.getMg();//镁 --- 毫克  
		case 18:
			return food.getFe();//铁 --- 毫克  
		case 19:
			return food.getMn();//锰 --- 毫克 
		case 20:
			return food.getZn();//锌 --- 毫克
		case 21:
			return food.getCu();//铜 --- 毫克
		case 22:
			return food.getP();//磷 --- 毫克
		case 23:
			return food.getSe();//硒--- 微克
		default:
			return 0;
		}
	}
	
	/**
	 * 设置不同单位
	 * 
	 * @param context
	 * @return unit
	 */
	public static String setUnit(Context context, int parameter) {
		// Uses the same parameter codes as getParamData. The unit text comes from string resources
		// through the given context, so the context must be non-null.
		String unit = null;
		switch (parameter) {
		// Code 0 alone uses the kilocalorie string.
		case 0: //能量---千卡
			unit = context.getResources().getString(R.string.unit_kcal);
			break;
		// Codes 1 to 4 share the gram string through case fall-through.
		case 1: //蛋白质--- 克
		case 2: //脂肪 克
		case 3: //碳水化合物 克
		case 4: //膳食纤维 克 
			unit = context.getResources().getString(R.string.unit_g);
			break;
		case 5: //Va视黄醇 微克
		case 6: //β胡萝卜素 微克
		case 7: //视黄醇当量 微克
		// Selenium is grouped with the microgram codes 5 to 7, not with the other minerals.
		case 23://硒 微克
			unit = context.getResources().getString(R.string.unit_ug);
			break;
		case 8: //Vb1硫胺素 毫克
		case 9://Vb2核黄素 毫克
		case 10://烟酸 毫克
		case 11://Vc抗坏血酸 毫克
		case 12://VE 毫克
		case 13://胆固醇 毫克 
		case 14://钾 毫克 
		case 15://钠 毫克 
		case 16://钙 毫克 
		case 17://镁 毫克 
		case 18://铁 毫克 
		case 19://锰 毫克
		case 20://锌 毫克
		case 21://铜 毫克
		case 22://磷 毫克
		// The default shares the milligram branch, so any unknown code, negative or above 23, also
		// gets the milligram string.
		default :
			unit = context.getResources().getString(R.string.unit_mg);
			break;
		}
		return unit;
	}
	
	
	/**
	 * 剩余摄入量
	 * @param gender 性别 1女  0男
	 * @param height 身高
	 * @return
	 */
	public static double ResidualIntake(int gender ,int height){
		// Each branch returns the squared height divided by 10000, times a factor picked by
		// gender. Gender 0 uses 22, gender 1 uses 18.5, and any other value uses 24.
		if (gender == 0) {
			// height * height is computed in int before any double arithmetic, so it overflows for
			// heights above 46340. Example: height 170 gives 28900 / 10000.0 = 2.89, and 2.89 * 22
			// = 63.58.
			return (height * height / 10000.0) * 22 ;
		}else if(gender == 1){
			// Multiplying by 18.5 makes the product a double before the division, so no integer
			// division happens. Height 170 gives 28900 * 18.5 / 10000 = 53.465.
			return (height * height  * 18.5) / 10000;
		}else{
			// Height 170 gives 2.89 * 24 = 69.36.
			return (height * height  * 24) / 10000.0;
		}
	}

}
