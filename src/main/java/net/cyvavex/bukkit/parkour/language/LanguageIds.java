/*
 * Constant keys into the language YAML file, passed to the language helper's get method, which
 * returns "Undefined string" for a key the loaded file lacks.
 */
package net.cyvavex.bukkit.parkour.language;

public class LanguageIds {

    /**
     * Sent when a player steps on an arena's start plate and a run begins.
     */
    public final static String START = "start";

    /**
     * RESET_SUCCESS is sent when a player already in a run steps on the start plate again and
     * progress restarts.
     */
    public final static String RESET_SUCCESS = "reset-done";
    public final static String RESET_FAILURE = "reset-fail";

    public final static String STOP = "stop";

    /**
     * Its text may contain %number, replaced with the checkpoint number just reached.
     */
    public final static String CHECKPOINT = "checkpoint";

    public final static String FINISH_NEW = "finish-new";
    public final static String FINISH_OLD = "finish-old";
    /**
     * Sent when a player is near a finish plate without being in a run.
     */
    public final static String FINISH_FAILURE = "finish-fail";
    public final static String FINISH_RECORD = "finish-record";

    public final static String CREATE_SUCCESS = "command-create-done";

    public final static String CREATE_EXIST = "command-create-exist";

    public final static String CREATE_FAILURE = "command-create-fail";

    public final static String LIST_LINE = "command-list-line";
    public final static String LIST_EMPTY = "command-list-empty";

    public final static String SAVE_SUCCESS = "command-save-done";
    public final static String SAVE_FAILURE = "command-save-error";

    public final static String SPAWN_SUCCESS = "command-spawn-done";
    public final static String SPAWN_FAILURE = "command-spawn-fail";

    public final static String DELETE_SUCCESS = "command-delete-done";

    /**
     * May contain %arena, replaced with the arena name the player typed.
     */
    public final static String ARENA_NOT_FOUND = "arena-no-name";

    public final static String SETPOINT_SUCCESS = "command-setpoint-done";
    public final static String SETPOINT_FAILURE = "command-setpoint-fail";

    public final static String GAME_TITLE = "title-game";
    public final static String CHECKPOINT_TITLE = "title-point";
    public final static String START_SUBTITLE = "subtitle-start";
    public final static String FINISH_SUBTITLE = "subtitle-finish";
    public final static String CHECKPOINT_SUBTITLE = "subtitle-point";

    public final static String SETSTART_SUCCESS = "command-start-done";

    public final static String SETSTART_FAILURE = "command-start-fail";

    public final static String NO_PERMISSION = "permissions";

    public final static String RESET_USAGE = "command-parkour-line1";
    public final static String CHECKPOINT_USAGE = "command-parkour-line2";
    public final static String CANCEL_USAGE = "command-parkour-line3";

    /**
     * Sent both for skipping ahead more than one checkpoint and for reaching an end plate before
     * all checkpoints.
     */
    public final static String CHECKPOINT_FAILURE = "point-fail";

    public final static String NO_FLYING = "no-flying";

    public final static String CANCEL = "cancel";

}
