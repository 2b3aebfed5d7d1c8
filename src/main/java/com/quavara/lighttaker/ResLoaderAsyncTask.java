/*
 * Runs a one-shot resource export on an AsyncTask worker thread. It first reads a version string
 * from private shared preferences and compares it with the literal "1.14.0"; on a mismatch it
 * calls helper.deleteCache before anything else. It then passes 480 pairs of resource id and
 * output file name, in a fixed order, to helper.writeResFromApkToFile, each with the same version
 * flag. Only when every call returns does it store "1.14.0" under the same key and notify an
 * optional OnExecutionListener. Callers construct the task with a Context, set the listener, then
 * execute it once; a caught IOException ends the pass with false and no notification.
 */
package com.quavara.lighttaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * The type arguments mean execute takes no parameters, the task publishes no progress, and
 * doInBackground hands a Boolean to onPostExecute. As with any AsyncTask, an instance can be
 * executed only once, so running the export again needs a new ResLoaderAsyncTask.
 */
public class ResLoaderAsyncTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * getSimpleName yields "ResLoaderAsyncTask", so every log line from this class carries the
	 * class name as its tag, and the tag changes if the class is renamed.
	 */
	private static final String TAG = ResLoaderAsyncTask.class.getSimpleName();
	/**
	 * Package-private and set only by the constructor. doInBackground uses it both to open the
	 * shared preferences and as the first argument of every helper call. The task keeps whatever
	 * Context it was given reachable for as long as the task object itself is reachable.
	 */
	Context mContext;
	/**
	 * Null until setOnExecutionListener is called, and null is a valid state: the worker checks it
	 * once, after the version has been stamped, and skips the callback when it is null. Because
	 * that read happens only at the end of the pass, set the listener before calling execute to be
	 * sure it is seen.
	 */
	OnExecutionListener mListener;

	/**
	 * Only stores the Context; no preference or file work happens until execute is called, and
	 * that work then runs off the main thread. A null context is not checked here and would fail
	 * with a NullPointerException at the getSharedPreferences call inside doInBackground.
	 */
	public ResLoaderAsyncTask(Context context) {
		mContext = context;
	}

	/**
	 * The whole export runs in this one call on the worker thread, in three steps whose order
	 * matters. First it decides the version flag and clears the cache if needed, then it performs
	 * every write, and last it stamps the version and notifies the listener.
	 */
	@Override
	protected Boolean doInBackground(Void... voids) {
		// Logged before any preference read. If this line appears with no later "deleted cache
		// dir" and no error line, the stored version already matched.
		Log.i(TAG, "start ResLoader");
		// The comparison below sets the final value of this flag; that value, not this
		// initializer, is what deleteCache's guard and every write see.
		boolean isNewVersion = true;
		String storedVersion;
		SharedPreferences prefs;

		// resources are rewritten whenever the stored version differs from this build's
		prefs = mContext.getSharedPreferences("lightTakerSharedPreferences", Context.MODE_PRIVATE);
		// getString returns the second argument when the key has never been written. A fresh
		// install therefore reads "first install", which never equals "1.14.0", so it counts as a
		// new version. If the key held a non-string value, SharedPreferences would throw
		// ClassCastException here, outside the try, and the task would end with an uncaught
		// exception.
		storedVersion = prefs.getString("lightTakerVersion", "first install");
		// Only the zero or non-zero result of compareTo is used, so this is an exact string
		// equality test, not an ordering. For example, "1.13.2" gives non-zero and true, "1.14.0"
		// gives zero and false, and "1.15.0" also gives true, so a mismatch in either direction
		// takes the new-version path. This literal must stay identical to the one stored at the
		// end of the try; if the two differed, every launch would take that path.
		isNewVersion = storedVersion.compareTo("1.14.0") != 0;
		// Only a mismatch clears the cache. On a matching version the writes still run, each
		// receiving false as its last argument.
		if (isNewVersion) {
			// Called before the first write, so nothing produced earlier in this pass can be
			// removed by it. It sits outside the try, and since doInBackground declares no checked
			// exceptions, deleteCache cannot throw one. A runtime exception from it would end the
			// task before any write and without a version stamp.
			helper.deleteCache(mContext);
			// Logged only after deleteCache has returned, so its presence confirms the call
			// completed without throwing.
			Log.i(TAG, "deleted cache dir");
		}
		
		// Every write and the final version stamp share this one try. An IOException from any call
		// jumps straight to the catch, and the statements after it in the block never run.
		try {
		// The calls run strictly in order, one at a time, on this thread. For example, if the
		// 100th call throws, 99 files have been handled and 380 calls are never attempted in this
		// pass. Each call gets a resource id, a separate string literal for the output name and
		// the shared flag. The name is never derived from the id, so renaming a resource means
		// changing both arguments by hand.
		helper.writeResFromApkToFile(mContext, R.drawable.baseplate_blue, "baseplate_blue.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.baseplate_green, "baseplate_green.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.baseplate_red, "baseplate_red.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.baseplate_yellow, "baseplate_yellow.png", isNewVersion);
		// These eight entries alternate a plain sheet and its _green counterpart: a, a_green, b,
		// b_green and so on. Each member of a pair is a separate call, so a failure between them
		// can leave one handled and the other not.
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_a, "blood_sprite_sheet_a.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_a_green, "blood_sprite_sheet_a_green.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_b, "blood_sprite_sheet_b.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_b_green, "blood_sprite_sheet_b_green.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_c, "blood_sprite_sheet_c.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_c_green, "blood_sprite_sheet_c_green.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_d, "blood_sprite_sheet_d.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_sprite_sheet_d_green, "blood_sprite_sheet_d_green.png", isNewVersion);
		// The unnumbered char_bat comes first, followed by 12 numbered entries. Their output names
		// carry the number without zero padding, unlike the two-digit kamikaze_goat and gunnar
		// frames further down, so code that builds one of these names from a frame index has to
		// follow each group's own format.
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat, "char_bat.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_0, "char_bat_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_1, "char_bat_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_2, "char_bat_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_3, "char_bat_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_4, "char_bat_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_5, "char_bat_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_6, "char_bat_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_7, "char_bat_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_8, "char_bat_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_10, "char_bat_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_11, "char_bat_11.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_bat_12, "char_bat_12.png", isNewVersion);
		// The 51 fledermaus entries are written in the order var3 (6), var2 (16), var1 (29) rather
		// than by number. Each call carries only its own id and name plus the shared flag, so
		// nothing in this method ties one entry to another. Moving a line changes only which
		// entries are done when a pass stops early.
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_1, "fledermaus_death_animation_var3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_2, "fledermaus_death_animation_var3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_3, "fledermaus_death_animation_var3_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_4, "fledermaus_death_animation_var3_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_5, "fledermaus_death_animation_var3_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var3_6, "fledermaus_death_animation_var3_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_1, "fledermaus_death_animation_var2_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_2, "fledermaus_death_animation_var2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_3, "fledermaus_death_animation_var2_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_4, "fledermaus_death_animation_var2_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_5, "fledermaus_death_animation_var2_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_6, "fledermaus_death_animation_var2_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_7, "fledermaus_death_animation_var2_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_8, "fledermaus_death_animation_var2_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_9, "fledermaus_death_animation_var2_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_10, "fledermaus_death_animation_var2_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_11, "fledermaus_death_animation_var2_11.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_12, "fledermaus_death_animation_var2_12.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_13, "fledermaus_death_animation_var2_13.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_14, "fledermaus_death_animation_var2_14.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_15, "fledermaus_death_animation_var2_15.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var2_16, "fledermaus_death_animation_var2_16.png", isNewVersion);
		// Within var1 the first three calls handle frames 2, 3 and then 1. Write order has no
		// effect on the names produced; it only decides what has already been handled if a later
		// call throws.
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_2, "fledermaus_death_animation_var1_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_3, "fledermaus_death_animation_var1_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_1, "fledermaus_death_animation_var1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_4, "fledermaus_death_animation_var1_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_5, "fledermaus_death_animation_var1_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_6, "fledermaus_death_animation_var1_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_7, "fledermaus_death_animation_var1_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_8, "fledermaus_death_animation_var1_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_9, "fledermaus_death_animation_var1_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_10, "fledermaus_death_animation_var1_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_11, "fledermaus_death_animation_var1_11.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_12, "fledermaus_death_animation_var1_12.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_13, "fledermaus_death_animation_var1_13.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_14, "fledermaus_death_animation_var1_14.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_15, "fledermaus_death_animation_var1_15.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_16, "fledermaus_death_animation_var1_16.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_17, "fledermaus_death_animation_var1_17.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_18, "fledermaus_death_animation_var1_18.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_19, "fledermaus_death_animation_var1_19.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_20, "fledermaus_death_animation_var1_20.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_21, "fledermaus_death_animation_var1_21.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_22, "fledermaus_death_animation_var1_22.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_23, "fledermaus_death_animation_var1_23.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_24, "fledermaus_death_animation_var1_24.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_25, "fledermaus_death_animation_var1_25.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_26, "fledermaus_death_animation_var1_26.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_27, "fledermaus_death_animation_var1_27.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_28, "fledermaus_death_animation_var1_28.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.fledermaus_death_animation_var1_29, "fledermaus_death_animation_var1_29.png", isNewVersion);
		// char_mule_0 through char_mule_9 are ten calls numbered from 0. The unnumbered
		// char_mule.png is not written with them but 32 calls later, after the maulwurf group, so
		// a search for one mule entry will not find the other beside it.
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_0, "char_mule_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_1, "char_mule_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_2, "char_mule_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_3, "char_mule_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_4, "char_mule_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_5, "char_mule_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_6, "char_mule_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_7, "char_mule_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_8, "char_mule_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule_9, "char_mule_9.png", isNewVersion);
		// 22 calls in three runs: var1 frames 1 to 11, var2 1 to 6 and var3 1 to 5. Each run
		// starts at 1 rather than at 0 like the char_mule frames above it.
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_1, "maulwurf_death_animation_var1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_2, "maulwurf_death_animation_var1_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_3, "maulwurf_death_animation_var1_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_4, "maulwurf_death_animation_var1_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_5, "maulwurf_death_animation_var1_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_6, "maulwurf_death_animation_var1_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_7, "maulwurf_death_animation_var1_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_8, "maulwurf_death_animation_var1_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_9, "maulwurf_death_animation_var1_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_10, "maulwurf_death_animation_var1_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var1_11, "maulwurf_death_animation_var1_11.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_1, "maulwurf_death_animation_var2_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_2, "maulwurf_death_animation_var2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_3, "maulwurf_death_animation_var2_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_4, "maulwurf_death_animation_var2_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_5, "maulwurf_death_animation_var2_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var2_6, "maulwurf_death_animation_var2_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var3_1, "maulwurf_death_animation_var3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var3_2, "maulwurf_death_animation_var3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var3_3, "maulwurf_death_animation_var3_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var3_4, "maulwurf_death_animation_var3_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maulwurf_death_animation_var3_5, "maulwurf_death_animation_var3_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_mule, "char_mule.png", isNewVersion);
		// Two related names are written back to back. During this task, only entries listed in
		// this method reach writeResFromApkToFile, so a new image or map needs its own line like
		// these.
		helper.writeResFromApkToFile(mContext, R.drawable.char_krieger, "char_krieger.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_krieger_hammer, "char_krieger_hammer.png", isNewVersion);
		// 26 boss-bat calls in four runs: five death frames, nine hit frames, four portal_spell
		// frames numbered from 1, and eight walk frames numbered from 0.
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_death_animation_1, "char_boss_bat_death_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_death_animation_2, "char_boss_bat_death_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_death_animation_3, "char_boss_bat_death_animation_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_death_animation_4, "char_boss_bat_death_animation_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_death_animation_5, "char_boss_bat_death_animation_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_1, "char_boss_bat_hit_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_2, "char_boss_bat_hit_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_3, "char_boss_bat_hit_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_4, "char_boss_bat_hit_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_5, "char_boss_bat_hit_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_6, "char_boss_bat_hit_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_7, "char_boss_bat_hit_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_8, "char_boss_bat_hit_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_hit_9, "char_boss_bat_hit_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_portal_spell_1, "char_boss_bat_portal_spell_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_portal_spell_2, "char_boss_bat_portal_spell_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_portal_spell_3, "char_boss_bat_portal_spell_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_portal_spell_4, "char_boss_bat_portal_spell_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_0, "char_boss_bat_walk_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_1, "char_boss_bat_walk_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_2, "char_boss_bat_walk_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_3, "char_boss_bat_walk_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_4, "char_boss_bat_walk_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_5, "char_boss_bat_walk_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_6, "char_boss_bat_walk_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.char_boss_bat_walk_7, "char_boss_bat_walk_7.png", isNewVersion);
		// Written in every pass like the rest; nothing in this method makes any entry depend on a
		// build type or on the flag.
		helper.writeResFromApkToFile(mContext, R.drawable.debug_visualization_square, "debug_visualization_square.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_spell, "evil_spell.png", isNewVersion);
		// flame_cast and ice_cast each have ten frames numbered 1 to 10, twenty calls in all. The
		// ".png" extension is part of each literal, so frame 10 is passed as "flame_cast_10.png".
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_1, "flame_cast_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_2, "flame_cast_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_3, "flame_cast_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_4, "flame_cast_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_5, "flame_cast_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_6, "flame_cast_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_7, "flame_cast_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_8, "flame_cast_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_9, "flame_cast_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.flame_cast_10, "flame_cast_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_1, "ice_cast_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_2, "ice_cast_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_3, "ice_cast_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_4, "ice_cast_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_5, "ice_cast_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_6, "ice_cast_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_7, "ice_cast_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_8, "ice_cast_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_9, "ice_cast_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.ice_cast_10, "ice_cast_10.png", isNewVersion);
		// A single hammer_sprite, then sixteen game_button entries ending with the stick and its
		// background.
		helper.writeResFromApkToFile(mContext, R.drawable.hammer_sprite, "hammer_sprite.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_attack1, "game_button_attack1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_cast, "game_button_cast.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_menu, "game_button_menu.png", isNewVersion);
		// Eleven powerup_ variants follow, each its own call and file, from nopowerup through
		// kill; the cast90 and cast360 names keep their digits exactly as in the ids.
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_nopowerup, "game_button_powerup_nopowerup.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_hammer, "game_button_powerup_hammer.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_goalshard, "game_button_powerup_goalshard.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_freeze, "game_button_powerup_freeze.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_fullhealth, "game_button_powerup_fullhealth.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_fullmana, "game_button_powerup_fullmana.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_random, "game_button_powerup_random.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_slow, "game_button_powerup_slow.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_cast90, "game_button_powerup_cast90.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_cast360, "game_button_powerup_cast360.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_powerup_kill, "game_button_powerup_kill.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_stick, "game_button_stick.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_button_stick_background, "game_button_stick_background.png", isNewVersion);
		// Two title images and one spell image, each a single unnumbered file.
		helper.writeResFromApkToFile(mContext, R.drawable.game_over_title, "game_over_title.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.game_won_title, "game_won_title.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.good_spell, "good_spell.png", isNewVersion);
		// health_bar_animation and mana_bar_animation each run from 0 to 10, eleven calls apiece.
		// A frame index i maps to "health_bar_animation_" + i + ".png" with no padding, so i = 10
		// gives "health_bar_animation_10.png" and i = 0 gives "health_bar_animation_0.png".
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_0, "health_bar_animation_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_1, "health_bar_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_2, "health_bar_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_3, "health_bar_animation_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_4, "health_bar_animation_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_5, "health_bar_animation_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_6, "health_bar_animation_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_7, "health_bar_animation_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_8, "health_bar_animation_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_9, "health_bar_animation_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.health_bar_animation_10, "health_bar_animation_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_0, "mana_bar_animation_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_1, "mana_bar_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_2, "mana_bar_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_3, "mana_bar_animation_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_4, "mana_bar_animation_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_5, "mana_bar_animation_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_6, "mana_bar_animation_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_7, "mana_bar_animation_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_8, "mana_bar_animation_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_9, "mana_bar_animation_9.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_bar_animation_10, "mana_bar_animation_10.png", isNewVersion);
		// The output name copies the resource id letter for letter, spelling included. This entry
		// and any reader of the file have to use exactly this string.
		helper.writeResFromApkToFile(mContext, R.drawable.wave_started_backround, "wave_started_backround.png", isNewVersion);
		// Eight pause_menu images, a background and seven buttons, each written under its id's own
		// name.
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_background, "pause_menu_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_cont_button, "pause_menu_cont_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_leaderboard_button, "pause_menu_leaderboard_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_purchase_button, "pause_menu_purchase_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_quit_button, "pause_menu_quit_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_start_button, "pause_menu_start_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_character_menu_button, "pause_menu_character_menu_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pause_menu_item_menu_button, "pause_menu_item_menu_button.png", isNewVersion);
		// Four buttons (continue, no_ads, quit, start) each come as active_1, active_2 and
		// inactive, twelve calls in fixed groups of three.
		helper.writeResFromApkToFile(mContext, R.drawable.continue_button_active_1, "continue_button_active_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.continue_button_active_2, "continue_button_active_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.continue_button_inactive, "continue_button_inactive.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.no_ads_button_active_1, "no_ads_button_active_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.no_ads_button_active_2, "no_ads_button_active_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.no_ads_button_inactive, "no_ads_button_inactive.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.quit_button_active_1, "quit_button_active_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.quit_button_active_2, "quit_button_active_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.quit_button_inactive, "quit_button_inactive.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.start_button_active_1, "start_button_active_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.start_button_active_2, "start_button_active_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.start_button_inactive, "start_button_inactive.png", isNewVersion);
		// Nine homescreen frames numbered 1 to 9, with no frame 0.
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_1, "homescreen_gunnar_unhurt_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_2, "homescreen_gunnar_unhurt_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_3, "homescreen_gunnar_unhurt_animation_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_4, "homescreen_gunnar_unhurt_animation_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_5, "homescreen_gunnar_unhurt_animation_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_6, "homescreen_gunnar_unhurt_animation_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_7, "homescreen_gunnar_unhurt_animation_7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_8, "homescreen_gunnar_unhurt_animation_8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.homescreen_gunnar_unhurt_animation_9, "homescreen_gunnar_unhurt_animation_9.png", isNewVersion);
		// Menu images for two menus: five character_menu entries, then five item_menu entries.
		helper.writeResFromApkToFile(mContext, R.drawable.character_menu_background, "character_menu_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.character_menu_add_button, "character_menu_add_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.character_menu_cont_button, "character_menu_cont_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.character_menu_headline_weapon, "character_menu_headline_weapon.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.character_menu_headline_spell, "character_menu_headline_spell.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.item_menu_background, "item_menu_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.item_menu_cont_button, "item_menu_cont_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.item_menu_next_button, "item_menu_next_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.item_menu_back_button, "item_menu_back_button.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.item_menu_equip_button, "item_menu_equip_button.png", isNewVersion);
		// Three lvl_menu buttons come first. The btn_ images follow as four plain names and then
		// the same four with _selected, in the same left, right, back, options order.
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_menu_button_lvl1, "lvl_menu_button_lvl1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_menu_button_lvl2, "lvl_menu_button_lvl2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_menu_button_select, "lvl_menu_button_select.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_left, "btn_left.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_right, "btn_right.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_back, "btn_back.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_options, "btn_options.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_left_selected, "btn_left_selected.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_right_selected, "btn_right_selected.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_back_selected, "btn_back_selected.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.btn_options_selected, "btn_options_selected.png", isNewVersion);
		// Eight lvl_ images: four level-state images, then four selection background and
		// foreground layers.
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_clear, "lvl_clear.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_locked, "lvl_locked.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_unlocked, "lvl_unlocked.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_survival, "lvl_survival.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_selection_background, "lvl_selection_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_selection_background_bottom, "lvl_selection_background_bottom.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_selection_foreground_bottom, "lvl_selection_foreground_bottom.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.lvl_selection_background_top, "lvl_selection_background_top.png", isNewVersion);
		// pow frames use two-digit numbers 01 to 03 in both the id and the output name.
		helper.writeResFromApkToFile(mContext, R.drawable.pow_01, "pow_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pow_02, "pow_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.pow_03, "pow_03.png", isNewVersion);
		// Six status_bar images, each a single file rather than a numbered sequence.
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_frame_animation, "status_bar_frame_animation.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_frame_background_animation, "status_bar_frame_background_animation.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_glow_red_animation, "status_bar_glow_red_animation.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_glow_purple_animation, "status_bar_glow_purple_animation.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_head_animation, "status_bar_head_animation.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.status_bar_rage_animation, "status_bar_rage_animation.png", isNewVersion);
		// life_spark and mana_spark come first. Nine evil_energy frames follow, with the number
		// directly after the name and no underscore, a third naming pattern beside the _N and _0N
		// forms elsewhere.
		helper.writeResFromApkToFile(mContext, R.drawable.life_spark, "life_spark.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.mana_spark, "mana_spark.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy1, "evil_energy1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy2, "evil_energy2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy3, "evil_energy3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy4, "evil_energy4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy5, "evil_energy5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy6, "evil_energy6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy7, "evil_energy7.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy8, "evil_energy8.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.evil_energy9, "evil_energy9.png", isNewVersion);
		// kristal_damage runs from 0 to 5, six calls.
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_0, "kristal_damage_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_1, "kristal_damage_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_2, "kristal_damage_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_3, "kristal_damage_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_4, "kristal_damage_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kristal_damage_5, "kristal_damage_5.png", isNewVersion);
		// 24 kamikaze_goat calls with two-digit frame numbers: death 01 to 11, hit_crystal 01 to
		// 09 and run 01 to 04.
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_01, "kamikaze_goat_animation_death_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_02, "kamikaze_goat_animation_death_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_03, "kamikaze_goat_animation_death_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_04, "kamikaze_goat_animation_death_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_05, "kamikaze_goat_animation_death_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_06, "kamikaze_goat_animation_death_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_07, "kamikaze_goat_animation_death_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_08, "kamikaze_goat_animation_death_08.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_09, "kamikaze_goat_animation_death_09.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_10, "kamikaze_goat_animation_death_10.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_death_11, "kamikaze_goat_animation_death_11.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_01, "kamikaze_goat_animation_hit_crystal_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_02, "kamikaze_goat_animation_hit_crystal_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_03, "kamikaze_goat_animation_hit_crystal_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_04, "kamikaze_goat_animation_hit_crystal_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_05, "kamikaze_goat_animation_hit_crystal_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_06, "kamikaze_goat_animation_hit_crystal_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_07, "kamikaze_goat_animation_hit_crystal_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_08, "kamikaze_goat_animation_hit_crystal_08.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_hit_crystal_09, "kamikaze_goat_animation_hit_crystal_09.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_run_01, "kamikaze_goat_animation_run_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_run_02, "kamikaze_goat_animation_run_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_run_03, "kamikaze_goat_animation_run_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.kamikaze_goat_animation_run_04, "kamikaze_goat_animation_run_04.png", isNewVersion);
		// 26 head_animation images. Hurt levels 0 to 4 each have a base, two laugh frames and a
		// talk frame; levels 2 and 3 add a look_left, and level 5 has only two numbered frames. An
		// empty image and a look_left image without a level complete the set.
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_empty, "head_animation_empty.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_0, "head_animation_hurt_0.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_0_laugh_1, "head_animation_hurt_0_laugh_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_0_laugh_2, "head_animation_hurt_0_laugh_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_0_talk, "head_animation_hurt_0_talk.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_1, "head_animation_hurt_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_1_laugh_1, "head_animation_hurt_1_laugh_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_1_laugh_2, "head_animation_hurt_1_laugh_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_1_talk, "head_animation_hurt_1_talk.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_2, "head_animation_hurt_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_2_laugh_1, "head_animation_hurt_2_laugh_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_2_laugh_2, "head_animation_hurt_2_laugh_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_2_look_left, "head_animation_hurt_2_look_left.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_2_talk, "head_animation_hurt_2_talk.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_3, "head_animation_hurt_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_3_laugh_1, "head_animation_hurt_3_laugh_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_3_laugh_2, "head_animation_hurt_3_laugh_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_3_look_left, "head_animation_hurt_3_look_left.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_3_talk, "head_animation_hurt_3_talk.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_4, "head_animation_hurt_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_4_laugh_1, "head_animation_hurt_4_laugh_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_4_laugh_2, "head_animation_hurt_4_laugh_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_4_talk, "head_animation_hurt_4_talk.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_5_1, "head_animation_hurt_5_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_hurt_5_2, "head_animation_hurt_5_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.head_animation_look_left, "head_animation_look_left.png", isNewVersion);
		// 28 maggot calls: for each size, three movement frames and then three death variants. The
		// big death variants have four frames each, and the small ones have three, four and three.
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_animation_1, "maggot_big_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_animation_2, "maggot_big_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_animation_3, "maggot_big_animation_3.png", isNewVersion);
		// These output names repeat the resource id's spelling exactly as it stands. A change to
		// it has to be made in the resource, in this literal and wherever the file is opened.
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var1_1, "maggot_big_death_aniamtion_var1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var1_2, "maggot_big_death_aniamtion_var1_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var1_3, "maggot_big_death_aniamtion_var1_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var1_4, "maggot_big_death_aniamtion_var1_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var2_1, "maggot_big_death_aniamtion_var2_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var2_2, "maggot_big_death_aniamtion_var2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var2_3, "maggot_big_death_aniamtion_var2_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var2_4, "maggot_big_death_aniamtion_var2_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var3_1, "maggot_big_death_aniamtion_var3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var3_2, "maggot_big_death_aniamtion_var3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var3_3, "maggot_big_death_aniamtion_var3_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_big_death_aniamtion_var3_4, "maggot_big_death_aniamtion_var3_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_animation_1, "maggot_small_animation_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_animation_2, "maggot_small_animation_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_animation_3, "maggot_small_animation_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var1_1, "maggot_small_death_animation_var1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var1_2, "maggot_small_death_animation_var1_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var1_3, "maggot_small_death_animation_var1_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var2_1, "maggot_small_death_animation_var2_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var2_2, "maggot_small_death_animation_var2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var2_3, "maggot_small_death_animation_var2_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var2_4, "maggot_small_death_animation_var2_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var3_1, "maggot_small_death_animation_var3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var3_2, "maggot_small_death_animation_var3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.maggot_small_death_animation_var3_3, "maggot_small_death_animation_var3_3.png", isNewVersion);
		// 37 gunnar calls. Hit, run, hammer hit and hammer run each have eight two-digit frames,
		// and simple_hit has five single-digit frames.
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_01, "gunnar_animation_hit_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_02, "gunnar_animation_hit_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_03, "gunnar_animation_hit_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_04, "gunnar_animation_hit_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_05, "gunnar_animation_hit_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_06, "gunnar_animation_hit_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_07, "gunnar_animation_hit_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_hit_08, "gunnar_animation_hit_08.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_01, "gunnar_animation_run_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_02, "gunnar_animation_run_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_03, "gunnar_animation_run_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_04, "gunnar_animation_run_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_05, "gunnar_animation_run_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_06, "gunnar_animation_run_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_07, "gunnar_animation_run_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_run_08, "gunnar_animation_run_08.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_01, "gunnar_hammer_animation_hit_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_02, "gunnar_hammer_animation_hit_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_03, "gunnar_hammer_animation_hit_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_04, "gunnar_hammer_animation_hit_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_05, "gunnar_hammer_animation_hit_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_06, "gunnar_hammer_animation_hit_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_07, "gunnar_hammer_animation_hit_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_hit_08, "gunnar_hammer_animation_hit_08.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_simple_hit_1, "gunnar_animation_simple_hit_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_simple_hit_2, "gunnar_animation_simple_hit_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_simple_hit_3, "gunnar_animation_simple_hit_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_simple_hit_4, "gunnar_animation_simple_hit_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_animation_simple_hit_5, "gunnar_animation_simple_hit_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_01, "gunnar_hammer_animation_run_01.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_02, "gunnar_hammer_animation_run_02.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_03, "gunnar_hammer_animation_run_03.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_04, "gunnar_hammer_animation_run_04.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_05, "gunnar_hammer_animation_run_05.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_06, "gunnar_hammer_animation_run_06.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_07, "gunnar_hammer_animation_run_07.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.gunnar_hammer_animation_run_08, "gunnar_hammer_animation_run_08.png", isNewVersion);
		// From here the ids come from R.raw as well as R.drawable; both are plain int resource ids
		// and go through the same helper call. The output name alone sets the extension, so a raw
		// resource can be passed under ".png", ".glsl" or ".tmx".
		helper.writeResFromApkToFile(mContext, R.raw.collision_tileset, "collision_tileset.png", isNewVersion);
		// Six shader sources, three fragment and three vertex, each written as its own ".glsl"
		// file. The fade and blur stages are separate calls, so a failure between them can leave
		// one stage of a pair handled without the other.
		helper.writeResFromApkToFile(mContext, R.raw.fragment_shader_code_renderer, "fragment_shader_code_renderer.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.fragment_shader_code_fade, "fragment_shader_code_fade.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.fragment_shader_code_blur, "fragment_shader_code_blur.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.vertex_shader_code_lightmap, "vertex_shader_code_lightmap.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.vertex_shader_code_fade, "vertex_shader_code_fade.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.vertex_shader_code_blur, "vertex_shader_code_blur.glsl", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.lights_tileset, "lights_tileset.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map, "map.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.portal, "portal.png", isNewVersion);
		// goal_sprite is the one R.drawable entry inside the run of R.raw entries. Its position
		// matters only for how far a failing pass gets.
		helper.writeResFromApkToFile(mContext, R.drawable.goal_sprite, "goal_sprite.png", isNewVersion);
		// Thirteen ".tmx" files from R.raw. The output names keep the ids' own mix of forms, such
		// as mapv1, map1_3 and map2_1.
		helper.writeResFromApkToFile(mContext, R.raw.map_tutorial, "map_tutorial.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.mapv1, "mapv1.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.mapv2, "mapv2.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.mapv3, "mapv3.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_3, "map1_3.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_6, "map1_6.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_8, "map1_8.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_9, "map1_9.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map2, "map2.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map2_1, "map2_1.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map3, "map3.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map4, "map4.tmx", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map5, "map5.tmx", isNewVersion);
		// Ten background images. The tutorial map's uses the suffix _bgd while the others use
		// _background; each name is taken as written in the id.
		helper.writeResFromApkToFile(mContext, R.raw.map_tutorial_bgd, "map_tutorial_bgd.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_3_background, "map1_3_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_6_background, "map1_6_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_8_background, "map1_8_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map1_9_background, "map1_9_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map2_background, "map2_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map2_1_background, "map2_1_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map3_background, "map3_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map4_background, "map4_background.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map5_background, "map5_background.png", isNewVersion);
		// Six more raw images, passed under ".png" names like the other raw images.
		helper.writeResFromApkToFile(mContext, R.raw.objects_tileset, "objects_tileset.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.trigger_tileset, "trigger_tileset.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.playerlightcircle, "playerlightcircle.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map2schatten, "map2schatten.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map_darkness, "map_darkness.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.raw.map_item, "map_item.png", isNewVersion);
		// 21 blood frames in four sets: six in set 1 and five in each of sets 2 to 4.
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_1, "blood_1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_2, "blood_1_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_3, "blood_1_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_4, "blood_1_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_5, "blood_1_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_1_6, "blood_1_6.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_2_1, "blood_2_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_2_2, "blood_2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_2_3, "blood_2_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_2_4, "blood_2_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_2_5, "blood_2_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_3_1, "blood_3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_3_2, "blood_3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_3_3, "blood_3_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_3_4, "blood_3_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_3_5, "blood_3_5.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_4_1, "blood_4_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_4_2, "blood_4_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_4_3, "blood_4_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_4_4, "blood_4_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.blood_4_5, "blood_4_5.png", isNewVersion);
		// Five crystal_hit frames, all under the 3 prefix.
		helper.writeResFromApkToFile(mContext, R.drawable.crystal_hit_3_1, "crystal_hit_3_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.crystal_hit_3_2, "crystal_hit_3_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.crystal_hit_3_3, "crystal_hit_3_3.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.crystal_hit_3_4, "crystal_hit_3_4.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.crystal_hit_3_5, "crystal_hit_3_5.png", isNewVersion);
		// Four weapon images, then four swoosh images whose two-number names follow the ids
		// exactly.
		helper.writeResFromApkToFile(mContext, R.drawable.weapon_dagger, "weapon_dagger.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.weapon_foxtail, "weapon_foxtail.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.weapon_spear, "weapon_spear.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.weapon_chicken_leg, "weapon_chicken_leg.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.swoosh_1_1, "swoosh_1_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.swoosh_2_2, "swoosh_2_2.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.swoosh_4_1, "swoosh_4_1.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.swoosh_5_2, "swoosh_5_2.png", isNewVersion);
		// Two icon images whose names join a number and a word; the literal repeats them as in the
		// ids.
		helper.writeResFromApkToFile(mContext, R.drawable.icon_damage_4_hammer, "icon_damage_4_hammer.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.icon_damage_5_powersword, "icon_damage_5_powersword.png", isNewVersion);
		// white, black and transparent_black close the list. The last of the 480 calls must return
		// before the version stamp below runs.
		helper.writeResFromApkToFile(mContext, R.drawable.white, "white.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.black, "black.png", isNewVersion);
		helper.writeResFromApkToFile(mContext, R.drawable.transparent_black, "transparent_black.png", isNewVersion);
		
		// Reached only after all 480 calls have returned without throwing. apply() updates the
		// in-memory preferences at once and writes to disk in the background, so a later read in
		// this process already sees "1.14.0". The disk write reports no error; if it is lost, a
		// later launch reads the old value and takes the new-version path again. Moving this line
		// above any write would stamp the version even when that write later fails.
		prefs.edit().putString("lightTakerVersion", "1.14.0").apply();
		
		} catch (IOException e) {
			// This logs and returns false without calling the listener, with no retry within this
			// run. Nothing here undoes the calls that completed before the failing one.
			// Because the version stays unstamped, the next run retries from the first entry.
			Log.e(TAG, "Cannot load resource", e);
			// onPostExecute then receives false on the main thread. Because the listener is
			// skipped on this path, a caller that relies only on the listener gets no signal at
			// all for a failed pass.
			return false;
		}

		// This runs on the AsyncTask worker thread, not the main thread, so the callback must hand
		// any UI work to the main thread itself. It runs only after full success: a caught
		// IOException returns above, and any other exception escapes the try and skips this call.
		if (mListener != null)
			mListener.onFinishExecution();
		// The result is true here and false after a caught IOException.
		return true;
	}

	/**
	 * Runs on the main thread after doInBackground returns, with true or false from its two return
	 * statements. It only delegates to AsyncTask's own implementation, so the Boolean is not acted
	 * on here and the listener is the only notification this class gives.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

	}

	/**
	 * Replaces any earlier listener, and passing null turns the callback off. The field is read
	 * only once per run, near the end of doInBackground, so a call made after that read has no
	 * effect on the current run.
	 */
	public void setOnExecutionListener(OnExecutionListener listener) {
		mListener = listener;
	}

	/**
	 * onFinishExecution is called at most once per run, on the worker thread. It fires only after
	 * full success, not after a caught IOException or another exception escaping doInBackground.
	 */
	public interface OnExecutionListener {
		/**
		 * Takes no arguments and returns nothing. The listener learns only that the whole pass
		 * succeeded, not which entries were handled or whether the cache was cleared.
		 */
		void onFinishExecution();
	}
}
