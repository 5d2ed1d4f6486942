/*
 * Gson reads the ArrayList<Integer> type argument from this subclass's generic superclass.
 */
package cn.galdevia.poster.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken2 extends TypeToken<ArrayList<Integer>> {
}
