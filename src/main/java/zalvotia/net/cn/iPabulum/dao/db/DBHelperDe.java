/*
 * Reads Foods records from the GermanFOODS table through a single lazily built instance of this
 * BaseDBHelper subclass. The FoodsDao behind every query comes from the session InitApplication
 * provides, and it is set only inside getInstance, so that call must come first. Filtered,
 * name-search, id and id-list lookups use greenDAO's QueryBuilder. getFoodsListByNameSql runs
 * hand-written SQL and fills each Foods field from the cursor itself. Nothing here modifies the
 * table.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.GermanFoodsSDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperDe extends BaseDBHelper {

	/**
	 * Holds the one shared helper; stays null until getInstance first runs.
	 */
	private static DBHelperDe instance;

	/**
	 * DAO for GermanFOODS that all lookups query; it is null until getInstance assigns it.
	 */
	private FoodsDao foodsDao;

	private DBHelperDe() {
	}

	/**
	 * The context matters only on the first call, which builds the instance and wires its DAO.
	 * Every later call returns that same object.
	 */
	public static DBHelperDe getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelperDe();
			FoodsDaoSession foodsDaoSession = InitApplication
					.getFoodsDaoSession(context);
			// Set before the instance is returned, so callers never see the helper without its
			// DAO.
			instance.foodsDao = foodsDaoSession.getGermanFoodsDao();
		}
		return instance;
	}

	/**
	 * With type 1 the value is matched against category, with type 2 against the exact name. Any
	 * other type applies no filter and yields the whole table. The list is always ordered by name
	 * ascending, e.g. type 2 with "Apfel" gives only rows named exactly that.
	 */
	@Override
	public List<Foods> getFoodsList(int type, Object value) {
		QueryBuilder<Foods> qb = foodsDao.queryBuilder();
		switch (type) {
		case 1:
			qb.where(GermanFoodsSDao.Properties.Category.eq(value));
			break;
		case 2:
			qb.where(GermanFoodsSDao.Properties.Name.eq(value));
			break;
		}
		qb.orderAsc(GermanFoodsSDao.Properties.Name);
		return qb.list();
	}

	@Override
	public List<Foods> getFoodsListByName(String name) {
		List<Foods> result = new ArrayList<Foods>();
		// Surrounds the search text with % for a substring match, e.g. "brot" becomes "%brot%". A
		// null argument turns into "%null%", because StringBuffer appends the word null.
		StringBuffer sb = new StringBuffer("%").append(name).append("%");
		QueryBuilder<Foods> qb = foodsDao.queryBuilder();
		qb.where(GermanFoodsSDao.Properties.Name.like(sb.toString()));
		result.addAll(qb.list());
		return result;
	}

	/**
	 * The bound name is the complete LIKE pattern, so no wildcards are added here; the caller
	 * supplies any it needs. Category 13 rows are excluded. Grouping by the length of the name
	 * collapses the result to one row per distinct name length in SQLite. A null name is bound as
	 * the text "null" by String.valueOf.
	 */
	@Override
	public List<Foods> getFoodsListByNameSql(String name) {
		List<Foods> result = new ArrayList<Foods>();
		StringBuilder sb = new StringBuilder();
		sb.append("select * from GermanFOODS");
		sb.append(" where ")
				.append(GermanFoodsSDao.Properties.Category.columnName)
				.append(" != 13 ");
		sb.append(" and ").append(GermanFoodsSDao.Properties.Name.columnName)
				.append(" like ?");
		sb.append(" group by ").append("length(")
				.append(GermanFoodsSDao.Properties.Name.columnName).append(")");
		// name is bound as a parameter rather than concatenated into the SQL
		Cursor cursor = foodsDao.getDatabase().rawQuery(sb.toString(),
				new String[] { String.valueOf(name) });
		try {
		if (cursor.getCount() >= 0) {
			// Every column index is resolved once from the result's column names and reused for
			// all rows; a name not present in the result yields -1.
			int idIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Id.columnName);
			int nameIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Name.columnName);
			int languageIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Language.columnName);
			int energyIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Energy.columnName);
			int proteinIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Protein.columnName);
			int fatIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Fat.columnName);
			int carbohydrateIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Carbohydrate.columnName);
			int fiberIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Fiber.columnName);
			int vaIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Va.columnName);
			int caroteneIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Carotene.columnName);
			int reIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Re.columnName);
			int vb1Index = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Vb1.columnName);
			int vb2Index = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Vb2.columnName);
			int niacinIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Niacin.columnName);
			int vcIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Vc.columnName);
			int veIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Ve.columnName);
			int cholesterolIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Cholesterol.columnName);
			int kIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.K.columnName);
			int naIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Na.columnName);
			int caIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Ca.columnName);
			int mgIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Mg.columnName);
			int feIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Fe.columnName);
			int mnIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Mn.columnName);
			int znIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Zn.columnName);
			int cuIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Cu.columnName);
			int pIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.P.columnName);
			int seIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Se.columnName);
			int categoryIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Category.columnName);
			int imgIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Img.columnName);
			int belongIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Belong.columnName);
			int detailsIndex = cursor
					.getColumnIndex(GermanFoodsSDao.Properties.Details.columnName);
			// Builds one Foods per row, reading each column with the getter matching the type its
			// setter takes. No rows means an empty list is returned.
			while (cursor.moveToNext()) {
				Foods foods = new Foods();
				foods.setId(cursor.getLong(idIndex));
				foods.setName(cursor.getString(nameIndex));
				foods.setLanguage(cursor.getInt(languageIndex));
				foods.setEnergy(cursor.getInt(energyIndex));
				foods.setProtein(cursor.getFloat(proteinIndex));
				foods.setFat(cursor.getFloat(fatIndex));
				foods.setCarbohydrate(cursor.getFloat(carbohydrateIndex));
				foods.setFiber(cursor.getFloat(fiberIndex));
				foods.setVa(cursor.getInt(vaIndex));
				foods.setCarotene(cursor.getFloat(caroteneIndex));
				foods.setRe(cursor.getFloat(reIndex));
				foods.setVb1(cursor.getFloat(vb1Index));
				foods.setVb2(cursor.getFloat(vb2Index));
				foods.setNiacin(cursor.getFloat(niacinIndex));
				foods.setVc(cursor.getFloat(vcIndex));
				foods.setVe(cursor.getFloat(veIndex));
				foods.setCholesterol(cursor.getInt(cholesterolIndex));
				foods.setK(cursor.getFloat(kIndex));
				foods.setNa(cursor.getFloat(naIndex));
				foods.setCa(cursor.getFloat(caIndex));
				foods.setMg(cursor.getFloat(mgIndex));
				foods.setFe(cursor.getFloat(feIndex));
				foods.setMn(cursor.getFloat(mnIndex));
				foods.setZn(cursor.getFloat(znIndex));
				foods.setCu(cursor.getFloat(cuIndex));
				foods.setP(cursor.getFloat(pIndex));
				foods.setSe(cursor.getFloat(seIndex));
				foods.setCategory(cursor.getInt(categoryIndex));
				foods.setImg(cursor.getString(imgIndex));
				foods.setBelong(cursor.getString(belongIndex));
				foods.setDetails(cursor.getString(detailsIndex));
				result.add(foods);
			}
		}
		} finally {
			// The finally block closes the cursor whether the loop completes or a read throws.
			cursor.close();
		}
		return result;
	}

	/**
	 * Looks up the row with this id and returns it, or null if there is none.
	 */
	@Override
	public Foods getFoodsById(int id) {
		QueryBuilder<Foods> qb = foodsDao.queryBuilder();
		qb.where(GermanFoodsSDao.Properties.Id.eq(id));
		return qb.unique();
	}

	/**
	 * Loads every row whose id appears in ids with one IN query, then returns them arranged in the
	 * order the ids were given.
	 */
	@Override
	public List<Foods> getFoods(List<Integer> ids) {
		QueryBuilder<Foods> qb = foodsDao.queryBuilder();
		qb.where(GermanFoodsSDao.Properties.Id.in(ids));
		List<Foods> oldList = qb.list();
		List<Foods> newList = new ArrayList<>();
		// Walks the requested ids in order and, for each, adds any fetched row with that id. So
		// ids [7, 3] yields row 7 then row 3, a repeated id repeats its row, and an unknown id
		// contributes nothing. Cost is the product of the two list sizes.
		for (int i = 0; i < ids.size(); i++) {
			for (Foods f : oldList) {
				// Values are unboxed with intValue so the comparison checks numbers, not object
				// identity of the boxed ids.
				if (f.getId().intValue() == ids.get(i).intValue()) {
					newList.add(f);
				}
			}
		}
		return newList;
	}

}
