/*
 * Subclassing TypeToken keeps ArrayList<Integer> readable at runtime, so Gson can build integer
 * lists.
 */
package cn.galdevia.poster.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken1 extends TypeToken<ArrayList<Integer>> {
}
