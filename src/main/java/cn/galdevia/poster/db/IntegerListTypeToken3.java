/*
 * A TypeToken subclass that retains the full ArrayList<Integer> type for Gson despite erasure.
 */
package cn.galdevia.poster.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken3 extends TypeToken<ArrayList<Integer>> {
}
