/*
 * Orders Foods by their belong string. Equal values tie. "@" sorts before every other value and
 * "#" sorts after every other value. Any other pair falls back to String.compareTo.
 */
package zalvotia.net.cn.iPabulum.sortclass;

import zalvotia.net.cn.iPabulum.entity.Foods;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Foods>
{

    @Override
    public int compare(Foods o1, Foods o2)
    {
        if (o1.getBelong().equals(o2.getBelong()))
        {
            return 0;
        } else if (o1.getBelong().equals("@") || o2.getBelong().equals("#"))
        {
            return -1;
        } else if (o1.getBelong().equals("#") || o2.getBelong().equals("@"))
        {
            return 1;
        } else
        {
            return o1.getBelong().compareTo(o2.getBelong());
        }
    }

}
