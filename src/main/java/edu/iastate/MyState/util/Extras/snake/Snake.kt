/*
 * Runs a snake game in an activity. Game holds the rules and state, Board draws it and turns
 * swipes into turns, and the step runnable advances the game every STEP_MILLIS on the main thread.
 * The loop runs only between onResume and onPause and reposts itself while step returns true. It
 * redraws after every step, so the game-over frame is shown too.
 */
package edu.iastate.MyState.util.Extras.snake

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.util.Random
import kotlin.math.abs

/**
 * A small snake game, opened from the dashboard search. Swipe to turn; eating grows the snake and
 * scores a point; running into a wall or into the snake ends the game, and a tap starts again.
 */
class Snake : AppCompatActivity() {

    private lateinit var board: Board
    private val handler = Handler(Looper.getMainLooper())
    private val step = object : Runnable {
        override fun run() {
            if (board.game.step()) {
                handler.postDelayed(this, STEP_MILLIS)
            }
            board.invalidate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        board = Board(this, Game(COLUMNS, ROWS, Random()))
        setContentView(board)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(step, STEP_MILLIS)
    }

    override fun onPause() {
        super.onPause()
        // Removing the pending step freezes the game while the activity is hidden; onResume
        // carries on from the same state.
        handler.removeCallbacks(step)
    }

    enum class Direction(val dx: Int, val dy: Int) {
        UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0);

        /**
         * True for reversed pairs such as UP (0, −1) and DOWN (0, 1).
         */
        fun isOpposite(other: Direction): Boolean {
            return dx == -other.dx && dy == -other.dy
        }
    }

    /**
     * The game itself: the snake's cells (head first) on a columns x rows board, the food, the
     * score and whether the game is over.
     */
    class Game(val columns: Int, val rows: Int, private val random: Random) {
        val snake = ArrayList<Pair<Int, Int>>()
        var food = Pair(0, 0)
            private set
        var score = 0
            private set
        var over = false
            private set
        private var direction = Direction.RIGHT
        /**
         * turn only sets nextDirection and step applies it, so at most one change of direction
         * takes effect per step.
         */
        private var nextDirection = Direction.RIGHT

        init {
            restart()
        }

        fun restart() {
            snake.clear()
            for (i in 0 until START_LENGTH) {
                // On 16 × 24 the snake starts at (8, 12), (7, 12), (6, 12), heading right, away
                // from its body.
                snake.add(Pair(columns / 2 - i, rows / 2))
            }
            direction = Direction.RIGHT
            nextDirection = Direction.RIGHT
            score = 0
            over = false
            placeFood()
        }

        /** A turn back onto the snake's own neck is ignored. */
        fun turn(to: Direction) {
            // Checked against the last applied direction, not nextDirection. Moving right, a swipe
            // up and then left within one step keeps up, because left would reverse into the neck.
            if (!to.isOpposite(direction)) nextDirection = to
        }

        /**
         * Moves the snake one cell. Returns false once the game is over.
         */
        fun step(): Boolean {
            if (over) return false
            direction = nextDirection
            val head = Pair(snake[0].first + direction.dx, snake[0].second + direction.dy)
            val eats = head == food
            // The tail moves away this step unless the snake grows, so its cell is free.
            val body = if (eats) snake else snake.subList(0, snake.size - 1)
            // On the 16 × 24 board, x outside 0..15 or y outside 0..23 is a wall. A wall or any
            // remaining body cell ends the game before the snake moves.
            if (head.first !in 0 until columns || head.second !in 0 until rows || body.contains(head)) {
                over = true
                return false
            }
            snake.add(0, head)
            // After eating, placeFood may find no free cell and mark the game over; this step
            // still returns true and the next returns false.
            if (eats) {
                score++
                placeFood()
            } else {
                snake.removeAt(snake.size - 1)
            }
            return true
        }

        private fun placeFood() {
            val free = ArrayList<Pair<Int, Int>>()
            // Lists every cell not under the snake, so food never lands on it and each free cell
            // is equally likely.
            for (x in 0 until columns) for (y in 0 until rows) {
                if (!snake.contains(Pair(x, y))) free.add(Pair(x, y))
            }
            if (free.isEmpty()) {
                over = true
            } else {
                food = free[random.nextInt(free.size)]
            }
        }
    }

    /**
     * Draws the board and reads the swipes.
     */
    private inner class Board(context: Context, val game: Game) : View(context) {
        private val snakePaint = Paint().apply { color = Color.rgb(0xC8, 0x10, 0x2E) }
        private val foodPaint = Paint().apply { color = Color.rgb(0xF1, 0xBE, 0x48) }
        private val textPaint = Paint().apply {
            color = Color.WHITE
            textSize = 48f
            isAntiAlias = true
        }
        private var downX = 0f
        private var downY = 0f

        init {
            setBackgroundColor(Color.BLACK)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Square cells sized in whole pixels by the tighter side: 720 × 1280 px gives min(45,
            // 53) = 45. The −1 leaves a one-pixel gap between cells.
            val cell = minOf(width / game.columns, height / game.rows).toFloat()
            for ((x, y) in game.snake) {
                canvas.drawRect(x * cell, y * cell, (x + 1) * cell - 1, (y + 1) * cell - 1, snakePaint)
            }
            canvas.drawRect(game.food.first * cell, game.food.second * cell,
                    (game.food.first + 1) * cell - 1, (game.food.second + 1) * cell - 1, foodPaint)
            canvas.drawText("Score: ${game.score}", 24f, height - 48f, textPaint)
            if (game.over) {
                canvas.drawText("Game over - tap to play again", 24f, height - 112f, textPaint)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // ACTION_DOWN stores the start point, and the swipe is judged on ACTION_UP from the
            // whole movement.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // The longer axis wins, an equal nonzero movement counts as vertical, and a
                    // touch that did not move turns nothing. On a finished game any touch restarts
                    // it, and the pending step is removed first so that only one loop runs.
                    val dx = event.x - downX
                    val dy = event.y - downY
                    if (game.over) {
                        game.restart()
                        handler.removeCallbacks(step)
                        handler.postDelayed(step, STEP_MILLIS)
                    } else if (abs(dx) > abs(dy)) {
                        game.turn(if (dx > 0) Direction.RIGHT else Direction.LEFT)
                    } else if (abs(dy) > 0) {
                        game.turn(if (dy > 0) Direction.DOWN else Direction.UP)
                    }
                    performClick()
                }
            }
            // Returning true, also for ACTION_DOWN, is what makes the view receive the later
            // ACTION_UP.
            return true
        }

        override fun performClick(): Boolean {
            return super.performClick()
        }
    }

    companion object {
        private const val COLUMNS = 16
        private const val ROWS = 24
        private const val START_LENGTH = 3
        /**
         * 200 ms per step moves the snake five cells a second.
         */
        private const val STEP_MILLIS = 200L
    }
}
